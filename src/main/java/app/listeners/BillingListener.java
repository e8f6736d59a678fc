/*
 * Serves as both the billing connection listener and the product-details listener for the premium
 * screen. Once setup succeeds, it queries in-app details for a single product ID, with a new
 * BillingListener for the same activity as the response listener. That response saves each
 * returned price in the "MySharedPref" preferences under "price" and shows the stored value in the
 * screen's price text. Disconnects are ignored, and the activity's billingClient must already
 * exist when setup finishes.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralsator.sticker.activity.PremiumActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingListener implements SkuDetailsResponseListener, BillingClientStateListener {
    public final PremiumActivity activity;

    public BillingListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 means OK. Any other code skips the query without retrying.
        if (billingResult.getResponseCode() == 0) {
            PremiumActivity premiumActivity = activity;

            // Query product details for a specific SKU
            ArrayList<String> skuList = new ArrayList<String>();
            skuList.add("thug_life_pro"); // Product ID

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

            premiumActivity.billingClient.querySkuDetailsAsync(params.build(), new BillingListener(premiumActivity));
        }
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        if (billingResult.getResponseCode() == 0) {
            // A null list leaves both the stored price and the price text unchanged.
            if (list != null) {
                Iterator<SkuDetails> iterator = list.iterator();
                // Each product writes to the same key, so with several results the last one wins.
                // Only one product ID is requested.
                while (iterator.hasNext()) {
                    SkuDetails skudetails = iterator.next();
                    String price = skudetails.getPrice();
                    SharedPreferences.Editor edit = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                    edit.putString("price", price);
                    edit.apply();
                }
                String savedPrice = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("price", "$2.99");
                activity.priceText.setText(savedPrice);
                activity.priceText.setText("2.99 USD");
                // The final text is the stored price, or "2.99 USD" when no price has ever been
                // saved.
                SharedPreferences prfs = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                String restoredText = prfs.getString("price", "2.99 USD");
                activity.priceText.setText(restoredText);
            }
            return;
        }
    }
}
