// Stand-in for GameAnalytics under the short names the game calls: in place of the analytics
// service, each call records one event with its fields in order, for tests.
package com.gameanalytics.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h {
    public static final List<List<Object>> events = new ArrayList<>();
    static void record(Object... fields) { events.add(Arrays.asList(fields)); }
    public static void m(String eventId, double value, String fields) { record("design", eventId, value, fields); }
    public static void s(g flow, String currency, float amount, String itemType, String itemId) { record("resource", flow, currency, amount, itemType, itemId); }
    public static void o(f status, String progression01, String progression02) { record("progression", status, progression01, progression02); }
    public static void i(String currency, int amount, String itemType, String itemId, String cartType) { record("business", currency, amount, itemType, itemId, cartType); }
}
