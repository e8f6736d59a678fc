/*
 * Stores each native ad delivered to it in the static SplashActivity.saveNativeAd, replacing any
 * ad stored earlier.
 */
package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ralsator.sticker.activity.SplashActivity;

public final class SplashNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Save the NativeAd instance for later use
        SplashActivity.saveNativeAd = nativeAd;
    }
}
