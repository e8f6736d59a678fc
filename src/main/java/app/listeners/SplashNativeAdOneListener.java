/*
 * Stores the loaded native ad in SplashActivity's static splashNativeAd, replacing any earlier
 * reference; the listener itself holds no state.
 */
package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ralsator.sticker.activity.SplashActivity;

public final class SplashNativeAdOneListener implements NativeAd.OnNativeAdLoadedListener {

    public SplashNativeAdOneListener() {

    }

    @Override
    public final void onNativeAdLoaded( NativeAd splashNativeAd) {
        SplashActivity.splashNativeAd = splashNativeAd;
    }
}
