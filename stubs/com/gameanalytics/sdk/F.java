// Stand-in for GameAnalytics' ad events; recorded with h's events.
package com.gameanalytics.sdk;

public class F {
    public static void a(a_2 action, c_2 type, String network, String placement) { h.record("ad", action, type, network, placement); }
}
