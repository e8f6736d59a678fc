/*
 * Shows one image file under a toolbar whose colours and title come from intent extras, with an
 * optional banner ad below it. onCreate does all the setup in one pass: edge-to-edge padding on
 * newer releases, the saved app language, toolbar styling, the banner, and then the bitmap for the
 * file named by the intent's data URI. Two paths leave the screen, the back key and a toolbar menu
 * item, and both end in finish().
 */
package com.ralsator.sticker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import image.BitmapLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralsator.sticker.R;

import java.io.File;
import java.util.Objects;

import androidx.core.content.ContextCompat;

public class ViewPhotoActivity extends BaseActivity {

    public static final int UNUSED_ZERO = 0;

    public AdView adView;
    /**
     * Toolbar background colour, taken from the intent extra or the resource default in onCreate.
     */
    public int toolbarColor;
    public String str_title;
    public int toolbarWidgetColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge drawing and the inset padding below use the same API check, so padding is
        // added only when content is drawn behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        setContentView(R.layout.activity_viewphoto);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Pad the root view by the system bar insets
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                // Returning the insets unconsumed lets child views still receive them.
                return insets;
            });
        }
        SharedPreferences prefs = getSharedPreferences("Language", MODE_PRIVATE);
        // An empty string is the default when no language was saved, and it is passed to
        // setAppLocale as is.
        String language = prefs.getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, language);
        Intent intent = getIntent();

        // Each colour extra falls back to a colour resource when the launching intent does not
        // carry it.
        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor",
                ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor",
                ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        str_title = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank title extra
        // gives R.string.viewphoto, while a title of "Crop" is kept as is.
        str_title = !TextUtils.isEmpty(str_title) ? str_title : getResources()
                .getString(R.string.viewphoto);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(toolbarWidgetColor);
        toolbarTitle.setText(str_title);
        Drawable toolbarCancelDrawable = ContextCompat.getDrawable(this,
                R.drawable.ucrop_ic_cross);
        Objects.requireNonNull(toolbarCancelDrawable);
        // mutate() gives this drawable its own state, so the tint below does not change other
        // users of the same cross icon resource.
        toolbarCancelDrawable = toolbarCancelDrawable.mutate();
        toolbarCancelDrawable.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(toolbarCancelDrawable);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is hidden so that the toolbar_title TextView filled above
            // is the only title shown.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        final LinearLayout llbanner = findViewById(R.id.llBanner);
        // The banner is built only when both SplashActivity flags are true; otherwise llBanner
        // keeps the visibility set in the layout.
        if (SplashActivity.showAds && SplashActivity.showPremium) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(SplashActivity.saveAdUnitId);
            // With a null unit id no request is sent and the banner container is hidden.
            if (SplashActivity.saveAdUnitId != null) {
                llbanner.setVisibility(View.VISIBLE);
                adView.loadAd(adRequest);
                llbanner.addView(adView);
            } else {
                llbanner.setVisibility(View.GONE);
            }
        }

        // The intent must carry a data URI, because its path component is used directly as a local
        // file path and a null URI makes getPath() throw a NullPointerException.
        Uri uri = intent.getData();
        File file = new File(uri.getPath());
        String imagePath = file.getAbsolutePath();
        ImageView imageView = findViewById(R.id.ivphoto);
        // BitmapLoader gets the file path with 1024 by 1024 as its size argument, and its result
        // goes straight into the image view.
        Bitmap bp = BitmapLoader.loadScaledBitmap(new int[]{1024, 1024}, imagePath);
        imageView.setImageBitmap(bp);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key is still passed to the superclass, whose result
        // is returned.
        if (keyCode == event.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items with this id finish the screen, and every item is then passed on to the
        // superclass.
        if (item.getItemId() == 16908332) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
