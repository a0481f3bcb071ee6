/*
 * Drives the two ad wrappers and the analytics calls through SDKClass. MaxFullscreenAd reports
 * display, reward and hide inside showAd itself, so every result can be checked right after the
 * call. The backoff test reads the delay of the pending retry straight from the main looper's
 * schedule.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.ads.MaxFullscreenAd;
import com.gameanalytics.sdk.a_2;
import com.gameanalytics.sdk.c_2;
import com.gameanalytics.sdk.f;
import com.gameanalytics.sdk.g;
import com.gameanalytics.sdk.h;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AdsAndAnalyticsTest extends StartedActivity {

    @Test
    public void interstitialShowsThenReloads() {
        assertTrue(SDKClass.showInsertAd());
        assertEquals(asList(js("_showInsertAdCallback(0)")), script);
        assertEquals(asList(asList("ad", a_2.Show, c_2.Interstitial, "max", "insert")), h.events);
        // The second show succeeds only because the hide callback reloaded the ad.
        assertTrue(SDKClass.showInsertAd());
    }

    @Test
    public void rewardedAdReportsDisplayThenReward() {
        assertTrue(SDKClass.showRewardAd("revive"));
        // The reward arrives before the hide, so the end callback carries code 0.
        assertEquals(asList(js("_showAdCallback('revive')"), js("_playRewardAdCallback(0, 'revive')")), script);
        assertEquals(asList(asList("ad", a_2.Show, c_2.RewardedVideo, "max", "revive"),
                asList("ad", a_2.RewardReceived, c_2.RewardedVideo, "max", "revive")), h.events);
    }

    @Test
    public void rewardedAdWithoutRewardEndsInError() {
        // With no Show first, the placement name is empty. The hide without a reward also ends in
        // code 1 but records no event.
        AdRewardMax.getInstance().onAdDisplayFailed(null, null);
        AdRewardMax.getInstance().onAdHidden(null);
        assertEquals(asList(js("_playRewardAdCallback(1, '')"), js("_playRewardAdCallback(1, '')")), script);
        assertEquals(asList(asList("ad", a_2.FailedShow, c_2.RewardedVideo, "max", "")), h.events);
    }

    @Test
    public void noReadyAdIsFalse() {
        MaxFullscreenAd.failLoads = true;
        // The preloaded ads show once. && only calls showRewardAd when the first show succeeded.
        assertTrue(SDKClass.showInsertAd() && SDKClass.showRewardAd("x"));
        // The reloads after those shows failed, so both are expected false; || reaches the second
        // only when the first is false.
        assertFalse(SDKClass.showInsertAd() || SDKClass.showRewardAd("x"));
        MaxFullscreenAd.failLoads = false;
        // With loads working again, the reload in each display-failure callback readies the ads.
        AdInterMax.getInstance().onAdDisplayFailed(null, null);
        AdRewardMax.getInstance().onAdDisplayFailed(null, null);
        assertTrue(SDKClass.showInsertAd() && SDKClass.showRewardAd("x"));
    }

    @Test
    public void failedLoadsRetryWithCappedBackoff() {
        assertBackoff(SDKClass::showInsertAd);
        assertBackoff(() -> SDKClass.showRewardAd("x"));
    }

    /**
     * The first show uses the preloaded ad, and its reload fails and schedules a retry. Each idle
     * runs that retry, which fails again, so the delays run 2, 4, 8, 16, 32, 64 and stay at 64.
     * Once loads succeed, the pending retry loads an ad and resets the count, so the next failure
     * waits 2 s again.
     */
    private void assertBackoff(BooleanSupplier show) {
        MaxFullscreenAd.failLoads = true;
        assertTrue(show.getAsBoolean());
        for (int seconds : new int[] {2, 4, 8, 16, 32, 64, 64}) {
            assertEquals(seconds * 1000L, nextRetryMillis());
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        }
        MaxFullscreenAd.failLoads = false;
        ShadowLooper.idleMainLooper(64, TimeUnit.SECONDS);
        MaxFullscreenAd.failLoads = true;
        assertTrue(show.getAsBoolean());
        assertEquals(2000L, nextRetryMillis());
        MaxFullscreenAd.failLoads = false;
        // Lets the last retry load an ad, so nothing is left pending.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private long nextRetryMillis() {
        // Assumes the pending retry is the only task scheduled on the main looper.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void analyticsCallsRecordOneEventEach() {
        SDKClass.sendGADesign("boss:win", "3");
        SDKClass.sendGAResource("gold", "chest", 5f);
        SDKClass.sendGAProgression("1", "forest", true);
        SDKClass.sendGAProgression("2", "forest", false);
        SDKClass.sendPurchaseEvent(1.999f, "order1", "receipt");
        // Each call is expected to add exactly one entry. For example 1.999 is expected as 199,
        // since 199.9 is cut down, not rounded; true maps to f.Complete and false to f.Start.
        assertEquals(asList(asList("design", "boss:win", 0.0, "3"), asList("resource", g.Sink, "gold", 5f, "play", "chest"),
                asList("progression", f.Complete, "1", "forest"), asList("progression", f.Start, "2", "forest"),
                asList("business", "USD", 199, "order1", "receipt", "")), h.events);
    }
}
