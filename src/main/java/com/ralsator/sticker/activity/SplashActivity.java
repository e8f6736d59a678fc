/*
 * Decides whether ads run, gathers ad consent and remote config, and then moves to the next
 * screen. Its static fields are process-wide state: the ad flags and unit IDs set here are read by
 * SaveActivity and StartActivity, and preloaded native ads are kept here. onCreate reads
 * preferences. With ads on, it starts remote config, a consent update and a 13-second
 * SplashFinishRunnable; with ads off, it schedules a 5-second DelayedTaskRunnable instead.
 * navigateNext picks CountryActivity, PremiumActivity or MainActivity from firstOpen and the two
 * ad flags, and its isFinishing check stops a second caller from navigating again.
 */
package com.ralsator.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ralsator.sticker.R;

import app.listeners.AdLoadFailureListener;
import app.listeners.ConsentInfoFailureListener;
import app.listeners.ConsentInfoSuccessListener;
import app.listeners.DelayedTaskRunnable;
import app.listeners.NativeAdCallback;
import app.listeners.SplashAdsListener;
import app.listeners.SplashFinishRunnable;
import app.listeners.SystemBarsInsetsListener;

public class SplashActivity extends AppCompatActivity {

    /**
     * Read from ad_preferences in onCreate; together with showPremium it gates every ad path shown
     * here.
     */
    public static boolean showAds = true;
    public boolean adShown = false;
    public static boolean promoCodeEntered = false;
    public static boolean onlyOnce = false;
    public static String interstitialAdUnitId = "";
    public static String defaultText = "";
    public static String appOpenAdUnitId = "";
    public static String bannerAdUnitId = "";
    public static String rewardedAdUnitId = "";
    public static String exitAdUnitId = "";
    public static String premiumAdUnitId = "";
    public static String languageAdUnitId = "";
    public static String extraAdUnitId = "";
    public static String nativeAdUnitId = "";
    public static String shareAdUnitId = "";
    public static String saveAdUnitId = "";
    public static String startAdUnitId = "";
    public static String countryAdUnitId = "";
    public static String previewAdUnitId = "";
    public static String promoAdUnitId = "";
    /**
     * Set to false in onCreate on the first launch after a promo code is entered.
     */
    public static boolean showPremium = true;
    public static NativeAd splashNativeAd;
    /**
     * Fallback that loadNativeAd delivers when it does not request a new ad.
     */
    public static NativeAd cachedNativeAd;
    public static NativeAd startNativeAd;
    public static NativeAd shareNativeAd;
    public static NativeAd saveNativeAd;
    public AppOpenAd appOpenAd = null;
    public FirebaseRemoteConfig remoteConfig;
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    public static boolean splashVisible = true;
    public static boolean appOpenAdEnabled = true;
    public static boolean navigating = true;
    public static boolean adsLoadedFlag = false;
    public static boolean adLoadingDisabled = false;
    public static boolean adsReadyFlag = false;
    /**
     * Read from the first_open preference, defaulting to true; it picks CountryActivity over
     * PremiumActivity in navigateNext.
     */
    public static boolean firstOpen;

    public Handler handler;
    /**
     * Posted on handler for 13 seconds when ads are on.
     */
    public SplashFinishRunnable timeoutRunnable;

    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * fetch(10) accepts cached values up to 10 seconds old. fetchAndActivate's result goes to
     * SplashAdsListener with code 0. Only onCreate's ads path calls this method.
     */
    public final void initRemoteConfig() {
        FirebaseApp.initializeApp(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(0)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetch(10);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new SplashAdsListener(this,0));
    }
    public final void navigateNext() {
        // Returns early once the activity is finishing, so the timeout and any other caller cannot
        // both start a screen.
        if (isFinishing()) return;
                navigating = true;
                // With ads on, a first open leads to CountryActivity and a later open to
                // PremiumActivity. With ads off, both lead to MainActivity.
                if (firstOpen) {
                    if (showAds && showPremium) {
                        Intent intent = new Intent(this, CountryActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                } else {
                    if (showAds && showPremium) {
                        startActivity(new Intent(this, PremiumActivity.class));
                        finish();
                    }
                    else {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        setContentView(R.layout.activity_splash);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_splash), new SystemBarsInsetsListener(18));
        }

        navigating = false;

        SharedPreferences adPreferences = getSharedPreferences("ad_preferences", MODE_PRIVATE);
        showAds = adPreferences.getBoolean("show_ads", true);

        // Both preference files are read fresh on each launch, because the static fields keep
        // values from earlier launches in the same process.
        SharedPreferences p = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        promoCodeEntered = p.getBoolean("promoCodeEntered", false);
        onlyOnce = p.getBoolean("only1", false);
        firstOpen = adPreferences.getBoolean("first_open", true);

        // Runs once per promo code: only1 is stored as true, so later launches skip this block,
        // and in a new process showPremium keeps its initial true.
        if (promoCodeEntered && !onlyOnce) {
            showPremium = false;
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
            editor.putBoolean("only1", true);
            editor.apply();

        }

        // Firebase, consent and the timeout are set up only when both ad flags are true.
        if (showAds && showPremium) {

            FirebaseApp.initializeApp(this);
            initRemoteConfig();
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                            .setTagForUnderAgeOfConsent(false)
                            .build();

            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    new ConsentInfoSuccessListener(this),
                    new ConsentInfoFailureListener()
            );

            timeoutRunnable = new SplashFinishRunnable(this);
            handler = new Handler();
            // If nothing else has navigated within 13000 ms, SplashFinishRunnable runs.
            handler.postDelayed(timeoutRunnable, 13000);

            navigating = false;

        } else {
            // The ads-off path waits 5000 ms and then runs DelayedTaskRunnable with code 25.
            new Handler().postDelayed(new DelayedTaskRunnable(this, 25), 5000);
        }
    }

    /**
     * Requests a native ad only when loading is enabled and unitId is non-empty; load failures
     * reach the callback through AdLoadFailureListener. Otherwise it hands back cachedNativeAd. If
     * that is also null, the callback is never called.
     */
    public static void loadNativeAd(Context context, String unitId, NativeAdCallback callback) {
        if(!adLoadingDisabled && unitId != null && !unitId.isEmpty()) {
            AdLoader adLoader = new AdLoader.Builder(context, unitId)
                    .forNativeAd(ad -> callback.onAdLoaded(ad))
                    .withAdListener(new AdLoadFailureListener(callback))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            if(cachedNativeAd != null)
                callback.onAdLoaded(cachedNativeAd);
        }
    }
}
