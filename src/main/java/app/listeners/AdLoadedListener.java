/*
 * Swaps a loading placeholder for a native ad once the ad arrives. The template view is made
 * visible and given the ad, then the shimmer animation is stopped and its layout set to GONE so it
 * no longer takes space.
 */
package app.listeners;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralsator.sticker.other.TemplateView;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener
{
    public final TemplateView templateView;
    public final ShimmerFrameLayout shimmerLayout;

    public AdLoadedListener(TemplateView templateView, ShimmerFrameLayout shimmerFrameLayout) {
        this.templateView = templateView;
        this.shimmerLayout = shimmerFrameLayout;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        this.templateView.setVisibility(View.VISIBLE);
        this.templateView.setNativeAd(nativeAd);
        this.shimmerLayout.stopShimmer();
        this.shimmerLayout.setVisibility(View.GONE);
    }
}
