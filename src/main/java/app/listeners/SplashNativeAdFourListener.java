/*
 * Stores the loaded native ad in SplashActivity's static shareNativeAd, replacing any earlier
 * reference; the listener itself holds no state.
 */
package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ralsator.sticker.activity.SplashActivity;

public final class SplashNativeAdFourListener implements NativeAd.OnNativeAdLoadedListener {

    public SplashNativeAdFourListener() {

    }

    @Override
    public final void onNativeAdLoaded( NativeAd shareNativeAd) {
        SplashActivity.shareNativeAd = shareNativeAd;
    }
}
