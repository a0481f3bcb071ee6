// Stand-in for Play Billing: a paid purchase with a fresh token; no store key signs it here, so its
// signature is a digest of its JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class Purchase {
    private final String sku, purchaseToken = UUID.randomUUID().toString();
    Purchase(String sku) { this.sku = sku; }
    public String getOriginalJson() { return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\"}"; }
    public String getSignature() { return Integer.toHexString(getOriginalJson().hashCode()); }
    public String getPurchaseToken() { return purchaseToken; }
    public ArrayList<String> getSkus() { return new ArrayList<>(Collections.singletonList(sku)); }
}
