/*
 * Checks that an order reaches the script as unpaid both before its product is queried and when
 * the purchase is cancelled, and as paid with a token otherwise. A paid order also records one
 * transaction.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.tenjin.android.d;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.Test;

public class ShopTest extends StartedActivity {

    @Test
    public void ordersAnswerScript() {
        // gem_1 is not queried yet, so this order is expected to fail as unpaid.
        SDKClass.createOrder("gem_1");
        BillingClient.products.put("gem_1", new SkuDetails("gem_1", "$0.99", "USD"));
        BillingClient.products.put("gem_2", new SkuDetails("gem_2", "$1,234.56", "USD"));
        SDKClass.initShopItem("gem_1,gem_2");
        SDKClass.createOrder("gem_1");
        // Until here every launched purchase is cancelled, so the gem_1 order above is also
        // unpaid.
        BillingClient.pays = true;
        SDKClass.createOrder("gem_2");

        String unpaid = js("_orderFinishCallback(1, '', 'gem_1')");
        assertEquals(asList(unpaid, unpaid), script.subList(0, 2));
        assertTrue(script.get(2).matches(".*_orderFinishCallback\\(0, '[-0-9a-f]{36}', 'gem_2'\\);"));
        assertEquals(1, d.transactions.size());
        // The price text with a thousands separator is expected as 1234.56.
        assertEquals(asList("gem_2", "USD", 1, 1234.56), d.transactions.get(0).subList(0, 4));
    }
}
