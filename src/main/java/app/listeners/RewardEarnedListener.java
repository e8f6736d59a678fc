/*
 * Every kind takes the default branch, so earning any reward sets the shared AdHolder flag. The
 * navigation itself happens later, in the ad's dismissal callback.
 */
package app.listeners;

import app.sticker.AdHolder;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Reward listener. Kind 20 is the premium screen's "continue with ads": once the reward is earned
 * the main screen opens when the ad is dismissed.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final int kind;

    public RewardEarnedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        switch (this.kind) {
            default:
                // The flag stays true until AdHolder.showRewardedAd resets it for the next ad
                // shown from the editor.
                AdHolder.openMainOnDismiss = true;
                return;
        }
    }
}
