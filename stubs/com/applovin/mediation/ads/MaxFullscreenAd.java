// Stand-in for AppLovin MAX's full-screen ads, with no network: loadAd readies an ad (or fails while a
// test sets failLoads); showAd on a ready ad reports display, the reward of a rewarded ad, then close.
package com.applovin.mediation.ads;

import com.applovin.mediation.*;

public abstract class MaxFullscreenAd {
    public static boolean failLoads;
    private final MaxAd ad = new MaxAd() { };
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) { this.adUnitId = adUnitId; }
    public void setListener(MaxAdListener listener) { this.listener = listener; }
    public boolean isReady() { return ready; }

    public void loadAd() {
        ready = !failLoads;
        if (ready) listener.onAdLoaded(ad);
        else listener.onAdLoadFailed(adUnitId, new MaxError() { });
    }

    public void showAd(String placement) {
        if (!ready) return;
        ready = false;
        listener.onAdDisplayed(ad);
        if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() { });
        listener.onAdHidden(ad);
    }
}
