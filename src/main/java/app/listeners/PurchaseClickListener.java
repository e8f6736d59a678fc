/*
 * Starts an in-app purchase in two asynchronous steps. This click queries the details of one
 * product, and SkuDetailsListener launches the billing flow when the details arrive.
 */
package app.listeners;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralsator.sticker.activity.PremiumActivity;

import java.util.Collections;

public final class PurchaseClickListener implements View.OnClickListener
{
    public final PremiumActivity activity;

    public PurchaseClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PremiumActivity activity = this.activity;
        BillingClient billingClient = activity.billingClient;
        // If the billing client is not connected yet, the click does nothing and gives no
        // feedback.
        if (billingClient.isReady()) {
            // The product is queried as a one-time in-app item, not as a subscription.
            SkuDetailsParams.Builder setType = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList("thug_life_pro")).setType("inapp");
            BillingClient billingClient2 = activity.billingClient;
            billingClient2.querySkuDetailsAsync(setType.build(), new SkuDetailsListener(activity));
        }
    }
}
