// Stand-in for Google Mobile Ads' NativeAdView (not served here): a plain FrameLayout. With no ad SDK there is
// nothing to register the asset views or the ad with, so the setters take them and do nothing more.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setPriceView(View view) {
    }

    public void setStoreView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setHeadlineView(View view) {
    }

    public void setStarRatingView(View view) {
    }

    /**
     * Unlike the SDK, which registers the ad here for clicks and impressions, this does nothing.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
