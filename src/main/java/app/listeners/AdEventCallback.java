/*
 * Routes full-screen ad lifecycle events to screen-specific handling chosen by a numeric kind
 * fixed at construction, with target holding the object that kind's branches cast to. Kind 0
 * expects an InterstitialLoadCallback whose activity is a CreationActivity, kind 1 a
 * PremiumActivity, kind 2 a SplashActivity, and any other kind an Activity that works with the
 * static rewarded-ad state in AdHolder. In the shown code, InterstitialLoadCallback creates kind 0
 * and PremiumButtonListener creates kind 3. Dismissal and show-failure usually move the user on to
 * the next screen, and the other events mostly log or defer to the superclass.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.sticker.AdHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ralsator.sticker.activity.CreationActivity;
import com.ralsator.sticker.activity.MainActivity;
import com.ralsator.sticker.activity.PremiumActivity;
import com.ralsator.sticker.activity.SplashActivity;

public final class AdEventCallback extends FullScreenContentCallback {
    /**
     * Selects the branch in every callback. The target must match the cast that the chosen kind
     * makes, or a ClassCastException is thrown when the event arrives.
     */
    public final int kind;
    public final Object target;

    public AdEventCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClicked() {
        // Kinds 1 and 3 ignore clicks, and every other kind falls through to the superclass.
        switch (kind) {
            case 1:
            case 3:
                break;
            default:
                super.onAdClicked();
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // Removing all callbacks and messages cancels any delayed tasks queued on the creation
            // screen's handler, such as the fallback task posted when no ad was present.
            case 0:
                super.onAdDismissedFullScreenContent();

                ((CreationActivity) ((InterstitialLoadCallback) obj).activity).handler.removeCallbacksAndMessages(null);
                return;
            case 1:
                PremiumActivity premiumActivity = (PremiumActivity) obj;
                premiumActivity.openSaveScreen();
                return;
            case 2:
                ((SplashActivity) obj).appOpenAd = null;
                SplashActivity.adsReadyFlag = false;
                try {
                    ((SplashActivity) obj).navigateNext();
                    return;
                } catch (Exception e) {
                    throw new RuntimeException("Test Crash");
                }
            default:
                // The default branch handles the rewarded ad. The ad is cleared from AdHolder, and
                // only when AdHolder.openMainOnDismiss is set is the main screen started and the
                // target finished, so that back does not return to it.
                AdHolder.rewardedAd = null;
                if (AdHolder.openMainOnDismiss) {
                    Activity activity = (Activity) obj;
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int kind = this.kind;
        Object obj = this.target;
        // Kinds 1 and 2 continue navigation as they would on dismissal, so a failed show does not
        // leave the user stuck. Kind 3 only drops the rewarded ad, and kind 0 gets just the
        // superclass behaviour without touching the handler.
        switch (kind) {
            case 1:
                PremiumActivity premiumActivity = (PremiumActivity) obj;
                premiumActivity.openSaveScreen();
                return;
            case 2:
                try {
                    ((SplashActivity) obj).navigateNext();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 3:
                AdHolder.rewardedAd = null;
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        // Kind 1 only logs the impression, and kind 3 ignores it.
        switch (kind) {
            case 1:
                Log.d("Tag", "Ad recorded an impression.");
                return;
            case 3:
                break;
            default:
                super.onAdImpression();
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // For kind 2, setting the static flag here pairs with the reset to false on dismissal.
        switch (kind) {
            case 1:
                Log.d("Tag", "Ad showed fullscreen content.");
                return;
            case 2:
                SplashActivity.adsReadyFlag = true;
                return;
            case 3:
                break;
            default:
                super.onAdShowedFullScreenContent();
                break;
        }
    }
}
