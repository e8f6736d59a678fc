/*
 * One class plays two roles. It is the Remote Config completion listener on the splash screen and
 * also the callback for native ad loads. Neither method checks kind, so the role follows from
 * which method is called and from what target holds. onComplete writes the static ad-unit ids that
 * other code, such as AppOpenAdManager, reads later. It then starts loads that depend on those
 * ids.
 */
package app.listeners;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralsator.sticker.activity.SplashActivity;

/**
 * Kind 0: Remote Config fetch finished on the splash screen (target = SplashActivity). The
 * ad-unit ids and the loading flag are read from the config, the four screen natives are
 * preloaded and the splash app-open ad is loaded. Kind 1: hands a native ad from
 * SplashActivity.loadNativeAd to the NativeAd.OnNativeAdLoadedListener in target.
 */
public final class SplashAdsListener implements OnCompleteListener, NativeAdCallback {
    public final Object target;
    public final int kind;

    public SplashAdsListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The task's success is not checked, so every id below is whatever the config holds when
     * fetching ends.
     */
    @Override
    public final void onComplete(Task task) {
        SplashActivity activity = (SplashActivity) this.target;
        FirebaseRemoteConfig config = activity.remoteConfig;
        SplashActivity.interstitialAdUnitId = config.getString("interstitialAdUnitId");
        SplashActivity.appOpenAdUnitId = config.getString("appOpenAdUnitId");
        SplashActivity.bannerAdUnitId = config.getString("bannerAdUnitId");
        SplashActivity.rewardedAdUnitId = config.getString("rewardedAdUnitId");
        SplashActivity.exitAdUnitId = config.getString("exitAdUnitId");
        SplashActivity.premiumAdUnitId = config.getString("premiumAdUnitId");
        SplashActivity.languageAdUnitId = config.getString("languageAdUnitId");
        SplashActivity.extraAdUnitId = config.getString("extraAdUnitId");
        SplashActivity.nativeAdUnitId = config.getString("nativeAdUnitId");
        SplashActivity.shareAdUnitId = config.getString("shareAdUnitId");
        SplashActivity.saveAdUnitId = config.getString("saveAdUnitId");
        SplashActivity.startAdUnitId = config.getString("startAdUnitId");
        SplashActivity.countryAdUnitId = config.getString("countryAdUnitId");
        SplashActivity.previewAdUnitId = config.getString("previewAdUnitId");
        SplashActivity.promoAdUnitId = config.getString("promoAdUnitId");
        // This flag is stored for other screens; the loads below in this method start regardless
        // of it.
        SplashActivity.adLoadingDisabled = config.getBoolean("adLoadingDisabled");
        // All four natives use the same nativeAdUnitId. Each load wraps a different per-screen
        // listener in a kind 1 instance, so onAdLoaded routes each ad to its own slot.
        SplashActivity.loadNativeAd(activity, SplashActivity.nativeAdUnitId, new SplashAdsListener(new SplashNativeAdOneListener(), 1));
        SplashActivity.loadNativeAd(activity, SplashActivity.nativeAdUnitId, new SplashAdsListener(new SplashNativeAdThreeListener(), 1));
        SplashActivity.loadNativeAd(activity, SplashActivity.nativeAdUnitId, new SplashAdsListener(new SplashNativeAdFourListener(), 1));
        SplashActivity.loadNativeAd(activity, SplashActivity.nativeAdUnitId, new SplashAdsListener(new SplashNativeAdListener(), 1));
        // The callback is kept on the activity, so the splash screen can reach the app-open
        // result.
        activity.appOpenLoadCallback = new AppOpenLoadCallback(activity);
        AppOpenAd.load(activity, SplashActivity.appOpenAdUnitId, new AdRequest.Builder().build(), activity.appOpenLoadCallback);
    }

    /**
     * For kind 1, target must implement NativeAd.OnNativeAdLoadedListener, or the cast throws when
     * an ad arrives.
     */
    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        ((NativeAd.OnNativeAdLoadedListener) this.target).onNativeAdLoaded(nativeAd);
    }

    /**
     * A failed native load is ignored, so that screen's slot stays empty.
     */
    @Override
    public final void onAdClosed() {
    }
}
