// Stand-in for Tenjin under the short names the game calls: in place of the attribution service,
// each transaction is recorded with its fields in order, for tests.
package com.tenjin.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d {
    public static final List<List<Object>> transactions = new ArrayList<>();
    public static d T(android.content.Context context, String apiKey) { return new d(); }

    public void l0(String sku, String currency, int quantity, double price, String purchaseJson, String signature) {
        transactions.add(Arrays.asList(sku, currency, quantity, price, purchaseJson, signature));
    }
}
