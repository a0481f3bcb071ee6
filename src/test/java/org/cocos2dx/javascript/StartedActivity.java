/*
 * Base for every test here. Static lists, flags and singletons outlive a test in the same JVM, so
 * each one is reset before every test; otherwise one test's calls would show up in the next. Only
 * then is AppActivity built, so its onCreate starts fresh ad wrappers.
 */
package org.cocos2dx.javascript;

import com.android.billingclient.api.BillingClient;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.facebook.login.LoginManager;
import com.gameanalytics.sdk.h;
import com.tenjin.android.d;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Clears what the stand-ins recorded and starts AppActivity as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedActivity {
    /**
     * The same static list, so it holds every script call made since the last clear.
     */
    protected final List<String> script = Cocos2dxJavascriptJavaBridge.evaluated;
    protected AppActivity activity;

    @Before
    public void start() {
        script.clear();
        h.events.clear();
        d.transactions.clear();
        BillingClient.products.clear();
        BillingClient.pays = false;
        MaxFullscreenAd.failLoads = false;
        // Without this, the init flag would stay true and the ads would keep the previous test's
        // activity.
        AdInterMax.mInstance = null;
        AdRewardMax.mInstance = null;
        LoginManager.getInstance().logOut();
        // setup() runs the whole launch lifecycle, so onCreate has finished before any test body
        // runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static String js(String call) {
        // Builds the full script line for a call, for example js("x()") gives
        // window.sdk.androidSdk.x();.
        return "window.sdk.androidSdk." + call + ";";
    }
}
