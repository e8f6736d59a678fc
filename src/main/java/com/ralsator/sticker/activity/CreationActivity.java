/*
 * Gallery screen for saved creations. It styles the toolbar from intent extras and collects image
 * paths from the RalsaTor folder, using app files on API 29 and up and MediaStore below. It shows
 * the paths in a grid whose taps go to CreationItemClickListener, or a no-photo image when none
 * are found. When showAds and showPremium are both true, it also shows a non-cancelable progress
 * dialog while an interstitial loads, posts a task to run after 8 seconds, and adds a banner ad.
 */
package com.ralsator.sticker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ralsator.sticker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.WeakHashMap;

import adapters.ImageGridAdapter;

import app.listeners.CreationItemClickListener;
import app.listeners.DelayedTaskRunnable;
import app.listeners.InterstitialLoadCallback;
import app.listeners.SystemBarsInsetsListener;

import androidx.core.content.ContextCompat;

public class CreationActivity extends BaseActivity {
    public AdView bannerAd;
    public LinearLayout bannerLayout;
    public int toolbarColor;
    public int toolbarWidgetColor;
    public String toolbarTitle;
    public ArrayList imagePaths;
    public InterstitialAd interstitialAd;
    /**
     * This field is separate from BaseActivity's dialog field, so BaseActivity.onStop does not
     * dismiss it.
     */
    public Dialog progressDialog;
    public Handler handler;
    public static final int DEFAULT_STATE2;

    static {
        DEFAULT_STATE2 = 0;
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
        setContentView(R.layout.activity_creation);
        if (Build.VERSION.SDK_INT >= 35) {
            View view = findViewById(R.id.main);
            SystemBarsInsetsListener insetsListener = new SystemBarsInsetsListener(7);
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
        }
        String language = getSharedPreferences("Language", MODE_PRIVATE).getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, language);
        this.bannerLayout = (LinearLayout) findViewById(R.id.llBanner);
        if (SplashActivity.showAds && SplashActivity.showPremium) {
            this.handler = new Handler();
            Dialog dialog = new Dialog(this);
            this.progressDialog = dialog;
            // Window features must be requested before setContentView on the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Throws NullPointerException here, before the background is set, if the dialog has no
            // window.
            Objects.requireNonNull(this.progressDialog.getWindow());
            // Color 0 is fully transparent, so only the dialog layout's own views show.
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Back presses and outside taps cannot close the dialog.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setContentView(R.layout.ad_progress_dialog);
            AdRequest build = new AdRequest.Builder().build();
            String str = SplashActivity.premiumAdUnitId;
            // The dialog is shown before the ad unit check. With no premium ad unit ID it is
            // dismissed at once and no interstitial is requested.
            this.progressDialog.show();
            if (str != null) {
                InterstitialAd.load(this, str, build, new InterstitialLoadCallback(this, 0));
            } else {
                this.progressDialog.dismiss();
            }
            // Posted 8000 ms ahead whether or not a load started.
            this.handler.postDelayed(new DelayedTaskRunnable(this, 21), 8000L);
            LinearLayout linearLayout = this.bannerLayout;
            AdRequest build2 = new AdRequest.Builder().build();
            AdView adView = new AdView(getApplicationContext());
            this.bannerAd = adView;
            adView.setAdSize(AdSize.BANNER);
            this.bannerAd.setAdUnitId(SplashActivity.languageAdUnitId);
            // With a language ad unit ID, the banner row is shown (0 is View.VISIBLE), the ad is
            // requested and the view is added; without one, the row is hidden (8 is View.GONE).
            if (SplashActivity.languageAdUnitId != null) {
                linearLayout.setVisibility(0);
                this.bannerAd.loadAd(build2);
                linearLayout.addView(this.bannerAd);
            } else {
                linearLayout.setVisibility(8);
            }
        }
        Intent intent = getIntent();
        // Each extra falls back to a color resource when absent.
        this.toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        this.toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        String stringExtra = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        // TextUtils.isEmpty treats null and an empty string alike, so a missing or empty title
        // falls back to the mycreation string.
        this.toolbarTitle = TextUtils.isEmpty(stringExtra) ? getResources().getString(R.string.mycreation) : stringExtra;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(this.toolbarColor);
        toolbar.setTitleTextColor(this.toolbarWidgetColor);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setTextColor(this.toolbarWidgetColor);
        textView.setText(this.toolbarTitle);
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross);
        Objects.requireNonNull(icon);
        // mutate gives this icon its own state, so the color filter does not tint other users of
        // the same drawable resource.
        Drawable mutate = icon.mutate();
        mutate.setColorFilter(this.toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(mutate);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The built-in title is hidden because toolbar_title already shows toolbarTitle.
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ArrayList arrayList = new ArrayList();
        // API 29 and up reads the app's own external "RalsaTor" folder. Older versions query
        // MediaStore for any path containing /RalsaTor/.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                // A missing folder makes listFiles return null, and a missing external files dir
                // makes getExternalFilesDir return null. Either throws inside this try and is
                // logged by the outer catch, and the list stays empty, so the no-photo image
                // shows.
                for (File file : new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "RalsaTor").listFiles()) {
                    try {
                        if (file.isFile()) {
                            arrayList.add(file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reverses the order listFiles returned. An exception for one file only skips that
                // file.
                Collections.reverse(arrayList);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // Picks rows whose _data path contains /RalsaTor/, newest date_added first.
            // Try-with-resources closes the cursor; a null cursor fails on the next line and is
            // caught below.
            try (Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, "_data like ? ", new String[]{"%/RalsaTor/%"}, "date_added DESC")) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                while (query.moveToNext()) {
                    arrayList.add(query.getString(columnIndexOrThrow));
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        this.imagePaths = arrayList;
        ImageView imageView = (ImageView) findViewById(R.id.ivnophoto);
        // Returning here leaves the grid without an adapter.
        if (arrayList.isEmpty()) {
            imageView.setVisibility(0);
            return;
        }
        imageView.setVisibility(8);
        GridView gridView = (GridView) findViewById(R.id.gvalbum);
        gridView.setAdapter(new ImageGridAdapter(this.imagePaths, this));
        gridView.setOnItemClickListener(new CreationItemClickListener(this));
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back finishes the activity, and the key still goes on to super.
        if (i == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's navigation icon reports android.R.id.home. It triggers back handling, and
        // the item still goes on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
