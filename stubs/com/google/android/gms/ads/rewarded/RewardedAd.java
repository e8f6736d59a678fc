// Stand-in for Google Mobile Ads' RewardedAd (not served here): every load reports no fill, so no ad is made.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {

    /**
     * Never calls onAdLoaded, unlike the SDK, which does when an ad fills.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        LoadAdError.postNoFill(loadCallback::onAdFailedToLoad);
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener rewardListener);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
