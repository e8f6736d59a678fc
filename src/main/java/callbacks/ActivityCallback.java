/*
 * Each method casts arg to what its role needs. A callback built for one role therefore throws
 * ClassCastException if it is driven through the other. host is stored but not read by any of
 * these methods.
 */
package callbacks;

import android.view.View;

import app.listeners.NativeAdCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralsator.sticker.other.TemplateView;

/**
 * Merged callback. With a TemplateView as arg (MainActivity) it shows the loaded native ad and
 * hides the template when none comes. With a Purchase as arg (PremiumActivity) it receives the
 * consume result; the purchase is already granted in onPurchasesUpdated.
 */
public final class ActivityCallback implements NativeAdCallback, ConsumeResponseListener {
    public final Object host;
    public final Object arg;

    public ActivityCallback(Object host, Object arg) {
        this.host = host;
        this.arg = arg;
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        TemplateView templateView = (TemplateView) this.arg;
        // The template is made visible before the ad is set on it.
        templateView.setVisibility(View.VISIBLE);
        templateView.setNativeAd(nativeAd);
    }

    /**
     * The template is removed from the layout, so it leaves no empty gap.
     */
    @Override
    public final void onAdClosed() {
        ((TemplateView) this.arg).setVisibility(View.GONE);
    }

    /**
     * The consume result is ignored, so a failed consume has no effect here.
     */
    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    }
}
