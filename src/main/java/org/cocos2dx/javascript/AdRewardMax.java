/*
 * Wraps one MAX rewarded ad in a lazily created singleton. Init must run before Load, and Show
 * needs an ad that is already ready. The listener callbacks report each outcome to SDKClass and to
 * F.a, tagged with the placement name from the last Show. After a hide or a display failure it
 * loads the next ad, and failed loads retry after growing delays that the next successful load
 * resets.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.gameanalytics.sdk.F;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.service.SDKClass;

public class AdRewardMax implements MaxRewardedAdListener {
    static AdRewardMax mInstance = null;
    MaxRewardedAd rewardAd;
    private int retryAttempt = 0;
    private boolean init = false;
    private boolean rewarded = false;
    private String adName = "";

    public static AdRewardMax getInstance() {
        if (mInstance == null) {
            mInstance = new AdRewardMax();
        }
        return mInstance;
    }

    void Init(Activity activity) {
        // Repeated calls keep the first ad and its activity.
        if (init) return;
        rewardAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", activity);
        rewardAd.setListener(this);
        init = true;
    }

    boolean Load() {
        // True means a load was started, not that an ad is ready.
        if (!init) return false;
        if (rewardAd == null) return false;
        rewardAd.loadAd();
        return true;
    }

    public boolean Show(String name) {
        if (rewardAd == null) return false;
        if (!rewardAd.isReady()) return false;
        // Set before showAd so that every callback of this showing uses this name and starts with
        // no reward recorded.
        adName = name;
        rewarded = false;
        rewardAd.showAd(adName);
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Resets the backoff so the next failure waits 2 s again.
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        retryAttempt++;
        // Exponential backoff, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        // The no-argument Handler posts to the looper of the thread that reports the failure.
        new Handler().postDelayed(() -> rewardAd.loadAd(), delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        F.a(com.gameanalytics.sdk.a_2.FailedShow, com.gameanalytics.sdk.c_2.RewardedVideo, "max", adName);
        // A failure before any Show reports the empty name.
        SDKClass.showRewardAdEndCallback(1, adName);
        rewardAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        F.a(com.gameanalytics.sdk.a_2.Clicked, com.gameanalytics.sdk.c_2.RewardedVideo, "max", adName);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        F.a(com.gameanalytics.sdk.a_2.Show, com.gameanalytics.sdk.c_2.RewardedVideo, "max", adName);
        SDKClass.showRewardAdCallback(adName);
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        rewarded = true;
        F.a(com.gameanalytics.sdk.a_2.RewardReceived, com.gameanalytics.sdk.c_2.RewardedVideo, "max", adName);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Code 0 only if onUserRewarded ran after the last Show, otherwise 1; reloading afterwards
        // lets the next Show find a ready ad.
        SDKClass.showRewardAdEndCallback(rewarded ? 0 : 1, adName);
        rewardAd.loadAd();
    }
}
