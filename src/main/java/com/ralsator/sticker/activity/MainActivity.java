/*
 * Home screen. It applies the saved language, loads the start interstitial and a native ad when
 * ads are enabled, schedules a rating prompt, and routes menu taps to a listener keyed by index.
 * It records that the app has been opened by clearing SplashActivity.firstOpen and saving it. Crop
 * results open EditActivity, other results go to c_2.p, and back presses open ExitActivity instead
 * of closing this screen.
 */
package com.ralsator.sticker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.c_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.card.MaterialCardView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ralsator.sticker.R;
import com.ralsator.sticker.other.TemplateView;
import com.yalantis.ucrop.UCrop;

import callbacks.ActivityCallback;

import app.listeners.ImagePickerCallback;
import app.listeners.InterstitialLoadCallback;
import app.listeners.MainLanguageListener;
import app.listeners.MainMenuClickListener;
import app.listeners.MainPremiumListener;
import app.listeners.RatingPromptRunnable;

public class MainActivity extends BaseActivity { // Main Screen with Ads and App menus

    /**
     * Static, so it is shared across instances and stays referenced after this activity is
     * destroyed.
     */
    public static InterstitialAd interstitialAd;
    public LinearLayout languageButton;
    public ReviewManager reviewManager;
    public int pendingCount = 0;
    public boolean hasRated = false;
    public SharedPreferences dialogPrefs;

    public MaterialCardView premiumCard; // premium button card view element
    public TemplateView adTemplateView; // Ad template view element

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { // Check if result is OK
            if (requestCode == UCrop.REQUEST_CROP) { // Check if request is for UCrop
                Uri resultUri = UCrop.getOutput(data); // Get output URI from UCrop
                if (resultUri != null) { // Check if Uri is valid
                    Intent intent = new Intent(MainActivity.this, EditActivity.class); // Create intent for EditActivity
                    intent.setData(resultUri);
                    startActivity(intent);
                }
            } else {
                c_2.p(requestCode, resultCode, data,
                        this, new ImagePickerCallback(this, 1));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MainActivity.this, ExitActivity.class);
        startActivity(intent);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this); // Enable edge-to-edge display
        }
        setContentView(R.layout.activity_main); // Set content view to home screen layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        SharedPreferences preferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String savedLanguage = preferences.getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, savedLanguage); // Apply saved language to UI

        premiumCard = (MaterialCardView) this.findViewById(R.id.cvPrem);
        languageButton = this.findViewById(R.id.ivchangeLanguage);
        adTemplateView = findViewById(R.id.ad_template_view);
        // With ads off or premium hidden, no ad is requested and the premium card is hidden. The
        // native ad view keeps its layout visibility.
        if (SplashActivity.showAds && SplashActivity.showPremium) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The interstitial loads only when the start ad unit id is non-empty, and its callback
            // runs in mode 1.
            if (!SplashActivity.startAdUnitId.isEmpty()) {
                InterstitialAd.load(this, SplashActivity.startAdUnitId,
                        adRequest, new InterstitialLoadCallback(this, 1));
            }

            TemplateView adTemplateView = this.adTemplateView;
            // Check if a cached native ad is already available
            if (SplashActivity.cachedNativeAd != null) {
                adTemplateView.setVisibility(View.VISIBLE);
                adTemplateView.setNativeAd(SplashActivity.cachedNativeAd);
            } else {
                SplashActivity.loadNativeAd(this, SplashActivity.interstitialAdUnitId, new ActivityCallback(this, adTemplateView)); // Load native ad if cached ad is not available
            }
        } else {
            premiumCard.setVisibility(View.GONE);
        }
        languageButton.setOnClickListener(new MainLanguageListener(this));
        // The rating state and the dialog flag both come from the MyPref file. The dialog flag
        // defaults to true, so the prompt is allowed on a fresh install.
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE); // Shared preferences for rating dialog
        hasRated = prefs.getBoolean("HAS_RATED", false);
        reviewManager = ReviewManagerFactory.create(this);
        dialogPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        boolean dialogShow = dialogPrefs.getBoolean("dialog", true);
        // The rating runnable is posted 2000 ms later only while HAS_RATED is false. The Handler
        // is bound to the looper of the thread running onCreate.
        if (!hasRated) {
            new Handler().postDelayed(new RatingPromptRunnable(2, this, dialogShow), 2000); // Handler to show rating prompt after 2 seconds
        }
        // Cleared on every creation and saved under first_open, so later reads find false.
        SplashActivity.firstOpen = false;
        SharedPreferences.Editor editor = getSharedPreferences("ad_preferences", MODE_PRIVATE).edit();
        editor.putBoolean("first_open", SplashActivity.firstOpen);
        editor.apply();

        // The menu listeners share one class keyed by index: 0 for gallery, 1 for privacy, 2 for
        // my creations, 3 for share app.
        premiumCard.setOnClickListener(new MainPremiumListener(this));
        findViewById(R.id.ivgallery).setOnClickListener(new MainMenuClickListener(this, 0));
        findViewById(R.id.tvprivacy).setOnClickListener(new MainMenuClickListener(this, 1));
        findViewById(R.id.ivmycreation).setOnClickListener(new MainMenuClickListener(this, 2));
        findViewById(R.id.ivshareapp).setOnClickListener(new MainMenuClickListener(this, 3));
    }

    @Override
    public void onDestroy() {
        c_2.h(MainActivity.this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
