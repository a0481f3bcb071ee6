/*
 * Keeps one AppLovin MAX interstitial ad loaded for the Cocos2d-x JavaScript layer and reports its
 * events. getInstance hands out one shared object; Init must run before Load, and Show only
 * displays an ad that is already ready. The listener callbacks reload after the ad is hidden or
 * fails to display, and retry failed loads with growing delays. Events are reported along with the
 * last name passed to Show.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.gameanalytics.sdk.F;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.service.SDKClass;

public class AdInterMax implements MaxAdListener {
    static AdInterMax mInstance = null;
    MaxInterstitialAd interAd;
    /**
     * Counts consecutive load failures; a successful load resets it to zero.
     */
    private int retryAttempt = 0;
    private boolean init = false;
    private String adName = "";

    public static AdInterMax getInstance() {
        if (mInstance == null) {
            mInstance = new AdInterMax();
        }
        return mInstance;
    }

    void Init(Activity activity) {
        // Repeat calls return early, so the ad object and its listener are created only once.
        if (init) return;
        interAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity);
        interAd.setListener(this);
        init = true;
    }

    boolean Load() {
        if (!init) return false;
        if (interAd == null) return false;
        interAd.loadAd();
        return true;
    }

    public boolean Show(String name) {
        if (interAd == null) return false;
        // Returns false without starting a load when no ad is ready; the listener keeps one loading.
        if (!interAd.isReady()) return false;
        // Stored so that later callbacks report the name of the ad being shown.
        adName = name;
        interAd.showAd(adName);
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        retryAttempt++;
        // Exponential backoff, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler().postDelayed(() -> interAd.loadAd(), delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        F.a(com.gameanalytics.sdk.a_2.FailedShow, com.gameanalytics.sdk.c_2.Interstitial, "max", adName);
        interAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        F.a(com.gameanalytics.sdk.a_2.Clicked, com.gameanalytics.sdk.c_2.Interstitial, "max", adName);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        F.a(com.gameanalytics.sdk.a_2.Show, com.gameanalytics.sdk.c_2.Interstitial, "max", adName);
        // Sends 0 to the script layer once the interstitial is on screen.
        SDKClass.showInsertAdEndCallback(0);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        interAd.loadAd();
    }
}
