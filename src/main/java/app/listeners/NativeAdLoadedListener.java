/*
 * Swaps a loading placeholder for a native ad once the ad arrives: the TemplateView is shown and
 * bound to the ad, then the shimmer animation is stopped and its layout hidden.
 */
package app.listeners;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralsator.sticker.other.TemplateView;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final TemplateView templateView;
    public final ShimmerFrameLayout shimmerLayout;

    public NativeAdLoadedListener(TemplateView templateView, ShimmerFrameLayout shimmerLayout) {
        this.templateView = templateView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        TemplateView tv = this.templateView;
        tv.setVisibility(View.VISIBLE);
        tv.setNativeAd(nativeAd);
        ShimmerFrameLayout shimmer = this.shimmerLayout;
        shimmer.stopShimmer();
        // GONE rather than INVISIBLE, so the placeholder no longer takes up space.
        shimmer.setVisibility(View.GONE);
    }
}
