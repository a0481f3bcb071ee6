// Stand-in for AppLovin MAX's interstitial ad; see MaxFullscreenAd.
package com.applovin.mediation.ads;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, android.app.Activity activity) { super(adUnitId); }
}
