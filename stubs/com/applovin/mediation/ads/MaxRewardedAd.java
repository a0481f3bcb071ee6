// Stand-in for AppLovin MAX's rewarded ad; see MaxFullscreenAd.
package com.applovin.mediation.ads;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId) { super(adUnitId); }
    public static MaxRewardedAd getInstance(String adUnitId, android.app.Activity activity) { return new MaxRewardedAd(adUnitId); }
}
