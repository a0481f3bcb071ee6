// Stand-in for Play Billing: a product's id and its price as the store shows it.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku, price, priceCurrencyCode;

    public SkuDetails(String sku, String price, String priceCurrencyCode) {
        this.sku = sku;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() { return sku; }
    public String getPrice() { return price; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
}
