/*
 * Lets the user pick an image from the gallery or capture one with the camera, crops it to a
 * square JPEG and hands the result to the editing screen, while showing a native ad or hiding its
 * placeholder. Four result launchers carry the flow, each passing its result to a callback object
 * bound to this activity with a mode number. A camera capture is written to a MediaStore entry
 * whose uri is kept in cameraImageUri. cropImage always writes to the same cache file.
 */
package com.ralsator.sticker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.c_2;
import androidx.core.content.ContextCompat;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ralsator.sticker.R;
import com.ralsator.sticker.other.TemplateView;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import app.listeners.AdLoadedListener;
import app.listeners.CameraPermissionListener;
import app.listeners.GalleryClickListener;
import app.listeners.GalleryPermissionListener;
import app.listeners.GalleryResultCallback;
import app.listeners.ImagePickerCallback;
import app.listeners.ImageResultCallback;

public class GalleryOpenActivity extends BaseActivity { // Gallery open screen with Ads
    public static final int defaultValue = 0;

    public ActivityResultLauncher galleryLauncher;
    /**
     * Registered in onCreate with the PickVisualMedia contract. Results go to ImageResultCallback
     * in mode 1, the same callback class the camera uses in mode 0.
     */
    public ActivityResultLauncher pickMediaLauncher; // Photo Picker launcher

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED as the result API requires. A capture result goes to
     * ImageResultCallback in mode 0.
     */
    public ActivityResultLauncher cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ImageResultCallback(this, 0));

    /**
     * Receives the result of the crop screen that cropImage launches and passes it to
     * GalleryResultCallback in mode 1. The gallery picker uses mode 0 of the same class.
     */
    public ActivityResultLauncher cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new GalleryResultCallback(this, 1));

    /**
     * Set by openCamera just before the camera starts. The camera writes the photo into this
     * MediaStore entry rather than into the result intent, so the uri has to stay on the activity
     * for whoever handles the capture.
     */
    public Uri cameraImageUri;

    /**
     * Either shows the camera permission dialog or, when access is already granted, starts the
     * capture. One call never does both.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(GalleryOpenActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) { // Check if camera permission is granted
            final Dialog dialog = new Dialog(GalleryOpenActivity.this, R.style.s_permission);
            dialog.setContentView(R.layout.my_permission_camera_dialog);
            dialog.setCancelable(false);
            TextView buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new CameraPermissionListener(this, dialog));
            dialog.show();
        }else{
            // An empty MediaStore image row is created first, so the camera has a content uri to
            // write into. The title and description are the same for every capture.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Demo");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Demo Desc");
            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); // Insert image into MediaStore
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // Open camera intent
            camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri); // Set output to MediaStore URI
            cameraLauncher.launch(camera);
        }

    }

    public void cropImage(Uri uri) {
        // The destination name is fixed, so each crop overwrites the previous result in the cache
        // directory.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped_image.jpg"));

        UCrop.Options options = new UCrop.Options(); // Initialize UCrop options
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // The user's square crop is scaled down to no more than 1080 by 1080 pixels and saved as
        // JPEG at quality 80 out of 100.
        options.setCompressionQuality(80);
        options.withAspectRatio(1, 1); // Set aspect ratio to square
        options.withMaxResultSize(1080, 1080);

        Intent uCropIntent = UCrop.of(uri, destinationUri).withOptions(options).getIntent(this); // Create UCrop intent
        cropLauncher.launch(uCropIntent);
    }

    @SuppressLint({"MissingInflatedId", "LocalSuppress"})
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(GalleryOpenActivity.this, R.style.s_permission);
        dialog.setContentView(R.layout.my_permission_dialog);
        dialog.setCancelable(false);
        TextView buttonOk = dialog.findViewById(R.id.buttonOk);

        buttonOk.setOnClickListener(new GalleryPermissionListener(this, dialog));

        dialog.show();
    }

    @SuppressLint("UseKtx")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { // Check if result is OK
            if (requestCode == UCrop.REQUEST_CROP) { // Check if request is for UCrop
                Uri resultUri = UCrop.getOutput(data); // Get output URI from UCrop
                if (resultUri != null) { // Check if Uri is valid
                    Intent intent = new Intent(GalleryOpenActivity.this, EditActivity.class); // Create intent for EditActivity
                    intent.setData(resultUri);
                    startActivity(intent);
                }
            } else {
                c_2.p(requestCode, resultCode, data,
                        this, new ImagePickerCallback(this, 0));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge and the inset padding below apply only from VANILLA_ICE_CREAM on. The
        // padding keeps content clear of the system bars once the window draws behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        setContentView(R.layout.activity_gallery_open);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        // The saved language is re-applied on each creation. setAppLocale also writes the same
        // code back to preferences.
        SharedPreferences preferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String savedLanguage = preferences.getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, savedLanguage); // Apply saved language to UI
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ImageResultCallback(this, 1)); // Initialize Photo Picker launcher
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new GalleryResultCallback(this, 0)); // Initialize image picker launcher

        final ShimmerFrameLayout shimmerLayout = findViewById(R.id.shimmer_view_container);
        // The shimmer runs from the start so the ad area shows loading until AdLoadedListener
        // takes over, or until a branch below hides it. AdLoadedListener receives both the
        // template view and the shimmer.
        shimmerLayout.startShimmer();
        // A native ad is requested only when ads and premium are both enabled, the template view
        // exists and an exit ad unit id is set. Every other combination stops and hides the
        // shimmer, and also hides the template when it was found.
        if (SplashActivity.showAds && SplashActivity.showPremium) {
            TemplateView adTemplateView = findViewById(R.id.ad_template_view);
            if (adTemplateView != null) {
                if (SplashActivity.exitAdUnitId != null && !SplashActivity.exitAdUnitId.isEmpty()) { // Check if exit ad unit ID is available
                    AdLoader adLoader = new AdLoader.Builder(this, SplashActivity.exitAdUnitId).forNativeAd(new AdLoadedListener(adTemplateView, shimmerLayout)) // Build ad loader for native ads
                            .build();

                    adLoader.loadAd(new AdRequest.Builder().build()); // Load native ad
                } else {
                    adTemplateView.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        } else {
            TemplateView adTemplateView = findViewById(R.id.ad_template_view);
            adTemplateView.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        // Both icons share one listener class: mode 0 for the gallery icon, mode 1 for the camera
        // icon.
        findViewById(R.id.ivgallery).setOnClickListener(new GalleryClickListener(this, 0));
        findViewById(R.id.ivcamera).setOnClickListener(new GalleryClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        c_2.h(GalleryOpenActivity.this);
        super.onDestroy();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Check if storage permission is granted
                    if (c_2.a(this)) {
                        c_2.x(this);
                    } else {
                        c_2.w(this);
                    }
                }
            } catch (Exception e) {
                try {
                    if (c_2.a(this)) {
                        c_2.x(this);
                    } else {
                        c_2.w(this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
