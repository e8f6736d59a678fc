// Stand-in for Play Billing's BillingClient, SkuDetails-era API (not served here). No billing service can run
// here: the client connects at once and answers from a store that knows no product and no purchase unless a
// test's own call adds one, so by default every purchase flow ends unpaid. Answers reach the listeners on the
// main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Test-only: the store offers the in-app product {@code sku} at {@code price}. */
    public static synchronized void addProduct(String sku, String price) {
        products.put(sku, new SkuDetails(sku, price));
    }

    /**
     * Test-only: the next purchase flow for {@code sku} ends paid and hands over a purchase with
     * {@code purchaseToken} (the product must be added with {@link #addProduct} too). Consuming the
     * purchase removes it again.
     */
    public static synchronized void addPurchase(String sku, String purchaseToken) {
        purchases.add(new Purchase(sku, purchaseToken));
    }

    /** Test-only: forget every product and purchase added. */
    public static synchronized void clearStore() {
        products.clear();
        purchases.clear();
    }

    /**
     * The context is ignored here; Play Billing's builder keeps it to bind the billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * onBillingServiceDisconnected is never called here, since no service connection exists to
     * drop.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skusList) {
                SkuDetails details = products.get(sku);
                if (details != null) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase paid = null;
        synchronized (BillingClient.class) {
            if (params.skuDetails == null || !products.containsKey(params.skuDetails.getSku())) {
                return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
            }
            // A matching purchase is not removed here, so a second flow for the same product ends
            // paid again. Play Billing instead answers ITEM_ALREADY_OWNED until the purchase is
            // consumed.
            for (Purchase purchase : purchases) {
                if (purchase.sku.equals(params.skuDetails.getSku())) {
                    paid = purchase;
                    break;
                }
            }
        }
        // The flow opens; without a purchase for the product the user leaves it without paying.
        if (paid != null) {
            List<Purchase> updated = Collections.singletonList(paid);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), updated));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean owned = false;
        synchronized (BillingClient.class) {
            Iterator<Purchase> iterator = purchases.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPurchaseToken().equals(params.purchaseToken)) {
                    iterator.remove();
                    owned = true;
                    break;
                }
            }
        }
        int code = owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even without a listener or enablePendingPurchases. Play Billing's build throws
         * IllegalArgumentException in both cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
