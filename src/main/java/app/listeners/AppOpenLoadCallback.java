package app.listeners;

import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ralsator.sticker.activity.SplashActivity;

/**
 * AppOpenLoadCallback handles the loading and display of app open ads.
 * It cancels the splash timeout and either shows the loaded ad or continues from the splash screen.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashActivity activity;

    /**
     * Constructor to initialize the callback with the given activity.
     *
     * @param activity The SplashActivity instance.
     */
    public AppOpenLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Ad failed to load
        activity.adShown = true;
        // The splash timeout is cancelled so it cannot navigate as well.
        if (activity.handler != null || activity.timeoutRunnable != null) {
            activity.handler.removeCallbacks(activity.timeoutRunnable);
        }
        // Navigates after a fixed 3000 ms delay. A no-argument Handler posts to the calling
        // thread's looper.
        new Handler().postDelayed(() -> activity.navigateNext(), 3000);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        activity.appOpenAd = appOpenAd;
        if (activity.handler != null || activity.timeoutRunnable != null) {
            activity.handler.removeCallbacks(activity.timeoutRunnable);
        }
        // When the ready flag is already set, the loaded ad is dropped and the flags are flipped.
        // Navigation then happens only if adShown is set.
        if (SplashActivity.adsReadyFlag || activity.appOpenAd == null) {
            activity.appOpenAd = null;
            SplashActivity.adsReadyFlag = false;
            SplashActivity.adsLoadedFlag = true;
            try {
                if (activity.adShown) {
                    activity.navigateNext();
                }
            } catch (Exception e) {
                throw new RuntimeException("Test Crash");
            }
        } else {
            AdEventCallback fullScreenContentCallback = new AdEventCallback(activity, 2);
            // The ad is shown only if no earlier load has set adsLoadedFlag.
            if (!SplashActivity.adsLoadedFlag) {
                activity.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                activity.appOpenAd.show(activity);
            }
        }
    }
}
