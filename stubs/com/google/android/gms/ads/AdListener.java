// Stand-in for Google Mobile Ads' AdListener (not served here): ad events, no-op by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
