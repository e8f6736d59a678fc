package androidx.recyclerview.widget;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralsator.sticker.activity.SplashActivity;

import app.listeners.AppOpenLoadCallback;
import app.listeners.NativeAdCallback;
import app.listeners.SplashNativeAdFourListener;
import app.listeners.SplashNativeAdListener;
import app.listeners.SplashNativeAdOneListener;
import app.listeners.SplashNativeAdThreeListener;

/**
 * Kind 0: Remote Config fetch finished on the splash screen (b = SplashActivity). The ad-unit ids
 * and the loading flag are read from the config, the four screen natives are preloaded and the
 * splash app-open ad is loaded. Kind 1: hands a native ad from SplashActivity.loadNativeAd to
 * the NativeAd.OnNativeAdLoadedListener in b.
 */
public final class t0_2 implements OnCompleteListener, NativeAdCallback {
    public final Object b;
    public final int kind;

    public t0_2(Object b, int kind) {
        this.b = b;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        SplashActivity activity = (SplashActivity) this.b;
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
        SplashActivity.adLoadingDisabled = config.getBoolean("adLoadingDisabled");
        SplashActivity.loadNativeAd(activity, SplashActivity.nativeAdUnitId, new t0_2(new SplashNativeAdOneListener(), 1));
        SplashActivity.loadNativeAd(activity, SplashActivity.nativeAdUnitId, new t0_2(new SplashNativeAdThreeListener(), 1));
        SplashActivity.loadNativeAd(activity, SplashActivity.nativeAdUnitId, new t0_2(new SplashNativeAdFourListener(), 1));
        SplashActivity.loadNativeAd(activity, SplashActivity.nativeAdUnitId, new t0_2(new SplashNativeAdListener(), 1));
        activity.appOpenLoadCallback = new AppOpenLoadCallback(activity);
        AppOpenAd.load(activity, SplashActivity.appOpenAdUnitId, new AdRequest.Builder().build(), activity.appOpenLoadCallback);
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        ((NativeAd.OnNativeAdLoadedListener) this.b).onNativeAdLoaded(nativeAd);
    }

    @Override
    public final void onAdClosed() {
    }
}
