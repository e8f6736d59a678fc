/*
 * Turns an ad load failure into an onAdClosed call on the stored NativeAdCallback, so a failed
 * load ends the same way as a closed ad; a null callback is skipped.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailureListener extends AdListener {

    public final NativeAdCallback callback;

    public AdLoadFailureListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad( LoadAdError p0) {

    NativeAdCallback adLoadCallback = this.callback;
    if (adLoadCallback != null) {
      adLoadCallback.onAdClosed();
    }

    }
}
