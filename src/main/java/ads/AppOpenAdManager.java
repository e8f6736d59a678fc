/*
 * The three fields are state shared between the two methods and the SDK callbacks. The load
 * callbacks clear isLoadingAd, and the show callbacks drop the held ad so that a later loadAd can
 * fetch a fresh one. showAdIfAvailable never loads, so getting a new ad after a dismissal needs a
 * separate loadAd call.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ralsator.sticker.activity.SplashActivity;

/**
 * Keeps one app-open ad for MyApplication. loadAd starts a load unless one is running or an ad is
 * held; showAdIfAvailable shows the held ad once and does nothing when there is none.
 */
public final class AppOpenAdManager {
    public AppOpenAd appOpenAd = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;

    public final void loadAd(Context context) {
        // Prevents duplicate loads, both while a request is in flight and while an unshown ad is
        // still held.
        if (this.isLoadingAd || this.appOpenAd != null) {
            return;
        }
        // The flag is set before the asynchronous load starts, so a second call made before the
        // result arrives returns early.
        this.isLoadingAd = true;
        // The unit id is read from SplashActivity's static field at call time, so it must already
        // have been filled from Remote Config.
        AppOpenAd.load(context, SplashActivity.appOpenAdUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenAdManager.this.appOpenAd = ad;
                AppOpenAdManager.this.isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves appOpenAd null, so the next loadAd tries again.
                AppOpenAdManager.this.isLoadingAd = false;
            }
        });
    }

    public final void showAdIfAvailable(Activity activity) {
        if (this.isShowingAd || this.appOpenAd == null) {
            return;
        }
        // The callback is attached before show, so that dismissal or a failure to show is caught.
        this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad makes each ad single-use.
                AppOpenAdManager.this.appOpenAd = null;
                AppOpenAdManager.this.isShowingAd = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AppOpenAdManager.this.appOpenAd = null;
                AppOpenAdManager.this.isShowingAd = false;
            }
        });
        // The flag is set before show, so a repeat call while the ad is on screen returns early.
        this.isShowingAd = true;
        this.appOpenAd.show(activity);
    }
}
