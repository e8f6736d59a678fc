/*
 * Receives the outcome of a rewarded ad load and routes it by kind. Kinds 0 and 1 expect a Dialog
 * as target: a loaded ad is stored in the static AdHolder.rewardedAd and shown at once through
 * AdHolder, and either outcome cancels the dialog. Any other kind expects a PremiumActivity as
 * target, handing it the ad on success and calling its onRewardReady on failure. A target of the
 * wrong type for its kind fails with ClassCastException.
 */
package app.sticker;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralsator.sticker.activity.PremiumActivity;

public final class AdLoadCallback extends RewardedAdLoadCallback {
    public final Object target;

    public final Activity activity;

    public final int kind;

    public AdLoadCallback(int kind, Activity activity, Object target) {
        super();
        this.kind = kind;
        this.target = target;
        this.activity = activity;
    }

    public final void handleRewardedAd(RewardedAd rewardedAd) {
        switch (this.kind) {
            case 0: {
                AdHolder.rewardedAd = rewardedAd;
                AdHolder.showRewardedAd(this.activity);
                ((Dialog) this.target).cancel();
                return;
            }
            case 1: {
                AdHolder.rewardedAd = rewardedAd;
                AdHolder.showRewardedAd(this.activity);
                ((Dialog) this.target).cancel();
                return;
            }
        }
        // For a PremiumActivity, waitingForReward works as a handshake: if the activity has
        // already set it, the ad is shown now; otherwise the flag is set and the ad waits in the
        // activity's field. rewardGranted is cleared for each new ad.
        PremiumActivity premiumActivity = (PremiumActivity) this.target;
        premiumActivity.rewardedAd = rewardedAd;
        premiumActivity.rewardGranted = false;
        if (premiumActivity.waitingForReward) {
            premiumActivity.showRewardedAd(this.activity);
        } else {
            premiumActivity.waitingForReward = true;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                // Clearing the holder keeps an ad from an earlier load from being shown after this
                // load failed.
                AdHolder.rewardedAd = null;
                ((Dialog) this.target).cancel();
                return;
            case 1:
                AdHolder.rewardedAd = null;
                ((Dialog) this.target).cancel();
                return;
            default:
                PremiumActivity premiumActivity = (PremiumActivity) this.target;
                premiumActivity.onRewardReady();
                return;
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        switch (this.kind) {
            case 0:
                handleRewardedAd(rewardedAd);
                return;
            case 1:
                handleRewardedAd(rewardedAd);
                return;
            default:
                handleRewardedAd(rewardedAd);
                return;
        }
    }
}
