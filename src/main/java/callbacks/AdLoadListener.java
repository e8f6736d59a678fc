/*
 * Each loaded ad replaces whatever SplashActivity.cachedNativeAd held before, and onAdClosed
 * leaves the cached ad unchanged.
 */
package callbacks;

import app.listeners.NativeAdCallback;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ralsator.sticker.activity.SplashActivity;

/**
 * Kind 26: preloads the main screen's native ad from the premium screen into
 * SplashActivity.cachedNativeAd, which MainActivity shows.
 */
public final class AdLoadListener implements NativeAdCallback {
    public final Object target;
    public final int kind;

    public AdLoadListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        // The ad is written to a static field, so it outlives the premium screen until
        // MainActivity reads it.
        SplashActivity.cachedNativeAd = nativeAd;
    }

    @Override
    public final void onAdClosed() {
    }
}
