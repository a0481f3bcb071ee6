// Stand-in for AppLovin MAX's rewarded ad, one per ad unit; see MaxFullscreenAd.
package com.applovin.mediation.ads;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd {
    private static final Map<String, MaxRewardedAd> ads = new HashMap<>();

    private MaxRewardedAd(String adUnitId) { super(adUnitId); }

    public static MaxRewardedAd getInstance(String adUnitId, android.app.Activity activity) {
        return ads.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }
}
