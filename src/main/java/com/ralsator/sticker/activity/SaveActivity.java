/*
 * Displays the image named by the launching intent's data URI, saves a watermarked PNG copy of it
 * to public Downloads, and offers share buttons for it. onCreate does all the setup in this order:
 * edge-to-edge and insets, locale, toolbar colours and title from intent extras, an optional
 * native ad, the save, a 720x720 preview, and then the share-target list. That list comes from
 * querying apps that accept an image ACTION_SEND. filterByPackage reorders it so that apps whose
 * package names contain one of eleven fragments come first. shareToApp later reads imagePath,
 * which onCreate sets before anything else uses it.
 */
package com.ralsator.sticker.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import androidx.core.content.ContextCompat;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ralsator.sticker.R;
import com.ralsator.sticker.other.TemplateView;

import image.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.listeners.NativeAdLoadedListener;
import app.listeners.SaveActionListener;
import app.listeners.ShareTargetClickListener;
import app.listeners.SystemBarsInsetsListener;

import androidx.core.app.ActivityCompat;

public class SaveActivity extends AppCompatActivity {
    /**
     * Used as the request code of the second storage-permission request in onCreate.
     */
    public static final int defaultValue = 0;
    /**
     * Absolute path taken from the launching intent's data URI; the save, the preview and
     * shareToApp all read it.
     */
    public String imagePath;
    public String toolbarTitle;

    /**
     * Apps that answer an image ACTION_SEND query. After onCreate reorders the list, its entries 0
     * to 2 feed the three direct share buttons.
     */
    public List<ResolveInfo> resolveInfos;
    /**
     * Toolbar background colour from an intent extra, with a colour resource as the default.
     */
    public int toolbarColor;
    /**
     * Scratch list of matched package names, used only during onCreate's reorder and then set to
     * null.
     */
    public ArrayList<String> matchedPackages;
    /**
     * Scratch list of the reordered ResolveInfos; onCreate sets it to null after copying it into
     * resolveInfos.
     */
    public ArrayList<ResolveInfo> filteredInfos;
    /**
     * Toolbar title and icon colour from an intent extra, with a colour resource as the default.
     */
    public int toolbarWidgetColor;

    /**
     * After the default back handling, starts MainActivity and finishes, so pressing back always
     * lands on MainActivity.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SaveActivity.this, MainActivity.class));
        finish();
    }

    /**
     * The toolbar's home arrow goes through onBackPressed, so it acts like back; the item still
     * goes to super, and super's result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies a raw resource into the external cache as image.png and sends it to the given app's
     * activity through a chooser. Any exception is caught, and a failed share shows a toast.
     */
    public final void shareToApp(ResolveInfo app) {
        // The stream is opened outside the try but listed as a try-with-resources resource, so it
        // is closed together with the output stream.
        InputStream inputStream = getResources().openRawResource(R.drawable.features_data);
        // The file name is fixed, so each share overwrites the previous copy in the cache.
        File temporaryImageFile = new File(getExternalCacheDir(), "image.png");

        try (inputStream; FileOutputStream outputStream = new FileOutputStream(temporaryImageFile)) {
            // Copies in 1 KB chunks until read returns -1 at the end of the resource.
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();

            ActivityInfo activityInfo = app.activityInfo;
            // Both setClassName and setComponent below aim the intent at the chosen app's
            // activity.
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.setClassName(activityInfo.packageName, activityInfo.name);

            String  authority = getResources().getString(R.string.provider);
            // A content URI lets the receiving app read the file. The later EXTRA_STREAM put
            // replaces this value, so the cached copy is the one that is sent.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, authority, new File(imagePath)));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey guys, look at this awesome app -->  Download Now : https://play.google.com/store/apps/details?id=com.ralsator.sticker");
            // getUriForFile throws if no provider with this authority covers the external cache
            // directory; the catch below then shows a toast instead of the share.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", temporaryImageFile));
            shareIntent.setComponent(componentName);
            // A failure to start the chooser also lands in the catch and shows the toast.
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            Toast.makeText(this, "Couldn't share image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the file, copies it into a mutable ARGB_8888 bitmap and saves that as a PNG named
     * RalsaTor<millis>.png. decodeFile returns null for an unreadable file, and the resulting
     * exception is only logged.
     */
    public final void saveWatermarkedImage(String imagePath) {
        try {
            // decodeFile returns an immutable bitmap, so it is drawn onto a new mutable ARGB_8888
            // bitmap of the same size that the Canvas can write on.
            Bitmap image = BitmapFactory.decodeFile(imagePath);
            int width = image.getWidth();
            int height = image.getHeight();
            Bitmap finalImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalImage);
            canvas.drawBitmap(image, 0, 0, null);

            // Create a Paint object to define the watermark text properties
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The size is in pixels and does not scale with the image, so the text is 32 px tall
            // on a small image and on a large one alike.
            paint.setTextSize(32);

            String watermarkText =  getString(R.string.app_name);
            Rect bounds = new Rect();
            // bounds receives the text's pixel box, and its width is used to centre the text
            // horizontally.
            paint.getTextBounds(watermarkText, 0, watermarkText.length(), bounds);
            int watermarkX = (width - bounds.width()) / 2; // Calculate x position to center text
            int watermarkY = height - 40; // Adjust the vertical offset as needed

             // drawText puts the text's baseline at y. For example, a 1080x1920 image with text
             // 200 px wide gets x = (1080 - 200) / 2 = 440 and y = 1920 - 40 = 1880.
             canvas.drawText(watermarkText, watermarkX, watermarkY, paint);

            // The millisecond timestamp in the file name gives each save a new file, unless two
            // saves fall in the same millisecond.
            String fileUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

            // Save the image to the public Downloads folder
            File imageFile = new File(fileUrl, "RalsaTor" + System.currentTimeMillis() + ".png");
            // try-with-resources closes the stream; an IOException is logged and ends the save
            // before the scan and the success toast.
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                finalImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // Scan the file so it gets indexed in the MediaStore
            MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null, null);


            // Reached only after the write succeeds. The scan above runs asynchronously with no
            // callback, so the toast does not wait for it.
            Toast.makeText(this, "Image saved Successfully!", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends every queried app whose package name contains the fragment as a substring, in query
     * order, to both scratch lists. resolveInfos, matchedPackages and filteredInfos must be set
     * first. A package name that contains two fragments is appended once for each matching call.
     */
    public final void filterByPackage(String packageName) {
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = resolveInfos.get(i);
            String currentPackageName = resolveInfo.activityInfo.packageName;

            if (currentPackageName.contains(packageName)) {
                matchedPackages.add(currentPackageName);
                filteredInfos.add(resolveInfo);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge is enabled only on API 35 and up, and the insets listener below uses the
        // same check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }

        setContentView(R.layout.activity_save);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new SystemBarsInsetsListener(17));
        }

        SharedPreferences prefs11 = getSharedPreferences("Language", MODE_PRIVATE);
        // Applies the locale stored under LanguageStrings, passing an empty string when nothing is
        // stored.
        LanguageActivity.setAppLocale(SaveActivity.this, prefs11.getString("LanguageStrings", ""));

        Intent intent = getIntent();
        // Each toolbar extra falls back to a colour resource when the intent does not carry it.
        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor",ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor",ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");

        // A null or empty title falls back to the savephoto string.
        toolbarTitle = !TextUtils.isEmpty(toolbarTitle) ? toolbarTitle : getResources().getString(R.string.savephoto);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        TextView toolbarTitleTextView = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleTextView.setTextColor(toolbarWidgetColor);
        toolbarTitleTextView.setText(toolbarTitle);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is shown by the toolbar's own TextView, so the ActionBar title is hidden
            // to avoid showing it twice.
            actionBar.setDisplayShowTitleEnabled(false);
        }


        final ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        // The shimmer runs as a placeholder until NativeAdLoadedListener receives it, or until the
        // branches below hide it.
        shimmerFrameLayout.startShimmer();

        // An ad is requested only when both SplashActivity flags are true, the template view
        // exists and the native unit ID is non-empty. In every other case the template and the
        // shimmer are hidden.
        if (SplashActivity.showAds && SplashActivity.showPremium) {
            TemplateView templateView = findViewById(R.id.ad_template_view);
            if (templateView != null && SplashActivity.nativeAdUnitId != null && !SplashActivity.nativeAdUnitId.isEmpty()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                AdLoader adLoader = new AdLoader.Builder(this, SplashActivity.nativeAdUnitId)
                        .forNativeAd(new NativeAdLoadedListener(templateView, shimmerFrameLayout))
                        .build();
                adLoader.loadAd(adRequest);
            } else {
                if(templateView != null) templateView.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        } else {
            TemplateView templateView = findViewById(R.id.ad_template_view);
            templateView.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
        }

        // The same listener class serves home (0), the preview tap (1) and more sharing (2), told
        // apart by the number.
        findViewById(R.id.ivHome).setOnClickListener(new SaveActionListener(this,0));
        ImageView imageView = findViewById(R.id.ivsharephoto);
        // The launching intent must carry a data URI; its path becomes imagePath.
        imagePath = new File(intent.getData().getPath()).getAbsolutePath();

        // On API 29 and up the save runs without a permission check. Below that it runs only if
        // permission is already granted; otherwise permission is requested and nothing is saved
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveWatermarkedImage(imagePath);
        } else {
            int writeCheck = ContextCompat.checkSelfPermission(SaveActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readCheck = ContextCompat.checkSelfPermission(SaveActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writeCheck == PackageManager.PERMISSION_GRANTED && readCheck == PackageManager.PERMISSION_GRANTED)
                saveWatermarkedImage(imagePath);
            else {
                ActivityCompat.requestPermissions(SaveActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                ActivityCompat.requestPermissions(SaveActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, defaultValue);
            }
        }

        int[] widthAndHeight = new int[]{720, 720};
        // The preview is loaded through BitmapLoader with a 720x720 target rather than at the
        // file's full size.
        imageView.setImageBitmap(BitmapLoader.loadScaledBitmap(widthAndHeight, imagePath));

        imageView.setOnClickListener(new SaveActionListener(this,1));

        PackageManager packageManager = getPackageManager();
        // This intent is used only to query matching apps and is never started.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey guys, look at this awesome app -->  Download Now : https://play.google.com/store/apps/details?id=com.ralsator.sticker");

        resolveInfos = packageManager.queryIntentActivities(sendIntent, 0);
        matchedPackages = new ArrayList<>();
        filteredInfos = new ArrayList<>();

        // Apps matching these fragments come first, in call order, and every other app follows.
        // For example, a query returning [A, B containing whatsapp, C containing
        // instagram.android] becomes [C, B, A], because the instagram call runs before the
        // whatsapp call.
        filterByPackage("facebook.katana");
        filterByPackage("instagram.android");
        filterByPackage("facebook.orca");
        filterByPackage("snapchat.android");
        filterByPackage("whatsapp");
        filterByPackage("pinterest");
        filterByPackage("twitter.android");
        filterByPackage("naver.line.android");
        filterByPackage("viber.voip");
        filterByPackage("linkedin.android");
        filterByPackage("android.imoim");

        // Adds every app not already matched, in query order, after the matched ones.
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = resolveInfos.get(i);
            if (!matchedPackages.contains(resolveInfo.activityInfo.packageName))
                filteredInfos.add(resolveInfo);
        }
        // resolveInfos is refilled in place with the reordered entries.
        resolveInfos.clear();
        resolveInfos.addAll(filteredInfos);

        matchedPackages.clear();
        filteredInfos.clear();
        // After this, calling filterByPackage would throw a NullPointerException, because both
        // scratch lists are null.
        matchedPackages = null;
        filteredInfos = null;

        // ivshare1 gets entry 1, ivshare2 entry 0 and ivshare3 entry 2. Each is guarded by the
        // list size, so with fewer targets the remaining buttons get no listener.
        if (resolveInfos.size() > 1) {
            ImageView imageView1 = findViewById(R.id.ivshare1);
            ResolveInfo resolveInfo1 = resolveInfos.get(1);
            imageView1.setOnClickListener(new ShareTargetClickListener(0, this, resolveInfo1));
        }

        if (resolveInfos.size() > 0) {
            ImageView imageView0 = findViewById(R.id.ivshare2);
            ResolveInfo resolveInfo0 = resolveInfos.get(0);
            imageView0.setOnClickListener(new ShareTargetClickListener(1, this, resolveInfo0));
        }

        if (resolveInfos.size() > 2) {
            ImageView imageView2 = findViewById(R.id.ivshare3);
            ResolveInfo resolveInfo2 = resolveInfos.get(2);
            imageView2.setOnClickListener(new ShareTargetClickListener(2, this, resolveInfo2));
        }

        findViewById(R.id.ivsharemore).setOnClickListener(new SaveActionListener(this,2));

    }

}
