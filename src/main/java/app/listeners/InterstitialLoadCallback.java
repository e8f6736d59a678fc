/*
 * Receives interstitial load results for two screens, chosen by kind. For kind 0 the ad is stored
 * on the CreationActivity, its progress dialog is cancelled and the ad is shown at once. An
 * AdEventCallback of kind 0, whose target is this callback, is then attached to handle dismissal.
 * Any other kind only stores the ad in the static MainActivity.interstitialAd for later use. A
 * failed load clears the stored ad, and for kind 0 it also cancels the progress dialog and all
 * pending handler tasks.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralsator.sticker.activity.BaseActivity;
import com.ralsator.sticker.activity.CreationActivity;
import com.ralsator.sticker.activity.MainActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final int kind;
    public final BaseActivity activity;

    public InterstitialLoadCallback(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void handleAd(InterstitialAd interstitialAd) {
        int kind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                CreationActivity activity1 = (CreationActivity) baseActivity;
                activity1.interstitialAd = interstitialAd;
                activity1.progressDialog.cancel();
                if (activity1.interstitialAd != null) {
                    interstitialAd.show(baseActivity);
                } else {
                    activity1.handler.postDelayed(new DelayedTaskRunnable(activity1, 21), 8000L);
                    activity1.progressDialog.cancel();
                    activity1.handler.removeCallbacksAndMessages(null);
                }
                // AdEventCallback kind 0 casts its target back to this object to reach the
                // creation screen's handler on dismissal.
                activity1.interstitialAd.setFullScreenContentCallback(new AdEventCallback(this, 0));
                break;
            default:
                // Because the field is static, the loaded ad is shared across MainActivity
                // instances until it is replaced or cleared.
                MainActivity.interstitialAd = interstitialAd;
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        int kind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                CreationActivity activity = (CreationActivity) baseActivity;
                activity.interstitialAd = null;
                activity.progressDialog.cancel();
                // Removing all callbacks and messages cancels delayed work queued on the creation
                // screen's handler, so nothing runs after the failed load.
                activity.handler.removeCallbacksAndMessages(null);
                break;
            default:
                MainActivity.interstitialAd = null;
                break;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd o) {
        int kind = this.kind;
        switch (kind) {
            case 0:
            default:
                // Every kind goes through handleAd, which holds the per-screen logic.
                handleAd(o);
                break;
        }
    }
}
