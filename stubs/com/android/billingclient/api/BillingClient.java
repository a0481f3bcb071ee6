// Stand-in for Play Billing, with no store behind it: it knows only the products a test adds, and
// every purchase is unpaid (cancelled) unless a test's own call sets pays.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final Map<String, SkuDetails> products = new HashMap<>();
    public static boolean pays;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    public interface SkuType { String INAPP = "inapp"; }

    public interface BillingResponseCode { int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1; }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }
    public static Builder newBuilder(android.content.Context context) { return new Builder(); }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * Answers before returning, unlike Play Billing, which calls the listener later.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) if (products.containsKey(sku)) found.add(products.get(sku));
        int code = connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        responseListener.onSkuDetailsResponse(new BillingResult(code), connected ? found : null);
    }

    /**
     * Reports the outcome before returning, without a purchase screen, unlike Play Billing, where
     * the result arrives after the user finishes the flow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (pays) listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(new Purchase(params.skuDetails.getSku())));
        else listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }
}
