/*
 * Checks what AppActivity sets up at start and the device and setting queries that SDKClass
 * answers. The country tests change the telephony shadow and the locale qualifiers one step at a
 * time to walk through each fallback. The device info test parses the whole result as one JSON
 * object, so one bad field would fail the parse.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.aliensidea.earth.FcmMessageService;

import java.util.Arrays;

import org.cocos2dx.javascript.service.SDKClass;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

public class AppActivityTest extends StartedActivity {

    @Test
    public void startsTheSdksOnce() {
        assertSame(activity, AppActivity.getInstance());
        assertSame(activity, activity.sdk.getContext());
        // Both ads are ready because onCreate ran Init before Load and loads succeed by default.
        assertTrue(AdInterMax.getInstance().interAd.isReady() && AdRewardMax.getInstance().rewardAd.isReady());
    }

    @Test
    public void backKeyReachesScript() {
        activity.onBackPressed();
        SDKClass.keyBackCallBack();
        // The Activity back key and keyBackCallBack are expected to give the same script call.
        assertEquals(Arrays.asList(js("onBackPressed()"), js("onBackPressed()")), script);
    }

    @Test
    public void channelPackageAndFlags() {
        assertEquals("google", SDKClass.getChannel());
        assertEquals("com.aliensidea.earth", SDKClass.getPackageName());
        SDKClass.setHasPreloadSdk(true);
        assertTrue(SDKClass.getHasPreloadSdk() && SDKClass.getNotificationPermissionEnable());
        assertEquals("", SDKClass.getAdNetworkRitId());
        // An empty string and an 11-digit number are both expected to count as integers, so the
        // check is not bound to the int range.
        assertTrue(SDKClass.isInteger("-42") && SDKClass.isInteger("") && SDKClass.isInteger("99999999999"));
        assertFalse(SDKClass.isInteger("4.2") || SDKClass.isInteger("x1"));
        // Makes no assertion: it only has to run without throwing on a key with no '=', an empty
        // value and a long number.
        SDKClass.sendCustomEvent("e", "flag&lv=&big=99999999999");
    }

    @Test
    public void countryComesFromSimThenNetwork() {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkCountryIso("FR");
        // With no SIM country, the network country is used, in lower case.
        assertEquals("fr", SDKClass.getDeviceCountryCode());
        shadowOf(telephony).setSimCountryIso("DE");
        // A SIM country wins over the network country.
        assertEquals("de", SDKClass.getDeviceCountryCode());
        shadowOf(telephony).setSimCountryIso("");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        ShadowSystemProperties.override("ro.cdma.home.operator.numeric", "45005");
        // With an empty SIM country on a CDMA phone, the network country is no longer used; the
        // home operator property is read instead, and 45005 is expected to give kr.
        assertEquals("kr", SDKClass.getDeviceCountryCode());
    }

    @Test
    @Config(qualifiers = "it-rCH")
    public void countryFallsBackToLocale() {
        // With no telephony country, the region of the locale is used.
        assertEquals("ch", SDKClass.getDeviceCountryCode());
    }

    @Test
    @Config(qualifiers = "it")
    public void countryFallsBackToUs() {
        // With no region either, the answer is us.
        assertEquals("us", SDKClass.getDeviceCountryCode());
    }

    @Test
    public void didIsModelAndAndroidId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals(Build.MODEL + "@a1b2", SDKClass.getDid());
    }

    @Test
    public void deviceInfoIsOneJsonObject() throws Exception {
        // The expected 100 × 4096 is this block count of 100 times a block size of 4096.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10);
        JSONObject info = new JSONObject(SDKClass.getDeviceInfo());
        assertEquals(100L * 4096, info.getLong("totalInternalMemorySize"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, info.getInt("apiLevel"));
        // Read as a string, which works only because getScreenResolution quotes its value.
        assertTrue(info.getString("resolution").matches("\\d+x\\d+"));
        assertFalse(info.getBoolean("isEmulator"));
    }

    @Test
    public void pushTokenReachesScript() {
        SDKClass.getFcmToken();
        SDKClass.getFcmToken();
        // Both requests are expected to give the same token.
        assertTrue(script.get(0).matches(".*updateFcmToken\\('[-0-9a-f]{36}'\\);"));
        assertEquals(script.get(0), script.get(1));
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        // Checks that the manifest routes messaging events to FcmMessageService.
        assertEquals(FcmMessageService.class.getName(), activity.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Robolectric.setupService(FcmMessageService.class).onNewToken("t2");
        // A rotated token is expected as a third, separate script call.
        assertEquals(js("updateFcmToken('t2')"), script.get(2));
    }
}
