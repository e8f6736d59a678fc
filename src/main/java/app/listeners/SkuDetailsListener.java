/*
 * Second half of the purchase flow. It receives the product details query result and, if the query
 * succeeded with at least one product, launches the billing flow for the first product on the
 * premium screen.
 */
package app.listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralsator.sticker.activity.PremiumActivity;

import java.util.List;

public final class SkuDetailsListener implements SkuDetailsResponseListener
{
    public final PremiumActivity activity;

    public SkuDetailsListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        // Response code 0 is the billing library's OK. An error or an empty list ends the purchase
        // without feedback.
        if (billingResult.getResponseCode() == 0 && list.size() > 0) {
            PremiumActivity activity = this.activity;
            BillingFlowParams build = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            BillingClient billingClient = activity.billingClient;
            // The launch result code is read and then discarded.
            billingClient.launchBillingFlow(activity, build).getResponseCode();
        }
    }
}
