/*
 * Callback pair for a native ad loading and for an ad closing.
 */
package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdCallback {
    void onAdLoaded(NativeAd nativeAd);
    void onAdClosed();
}
