/*
 * Static state shared across screens: one rewarded ad slot, and a flag that tells the dismissal
 * callback whether to open the main screen.
 */
package app.sticker;

import android.app.Activity;

import app.listeners.AdEventCallback;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Holds the one shared rewarded ad. openMainOnDismiss is set when the user earns the reward on the
 * premium screen; AdEventCallback kind 3 then opens the main screen on dismissal.
 */
public final class AdHolder {
    public static RewardedAd rewardedAd;
    public static boolean openMainOnDismiss = false;

    public static void showRewardedAd(Activity activity) {
        RewardedAd ad = rewardedAd;
        // With no ad held the call does nothing.
        if (ad != null) {
            // Shown from the editor, so the dismissal stays on the calling screen.
            openMainOnDismiss = false;
            ad.setFullScreenContentCallback(new AdEventCallback(activity, 3));
            // The reward lambda is empty, so earning the reward on this path changes nothing.
            ad.show(activity, rewardItem -> {
            });
        }
    }
}
