/*
 * Bridges the game's JavaScript layer and Android services through static entry points that start
 * sign-in, purchases, ads, notifications and analytics via AppActivity and SDK singletons. Results
 * go back by building a window.sdk.androidSdk call string, queuing it with runOnGLThread and
 * running it with Cocos2dxJavascriptJavaBridge.evalString. Every string value placed in those
 * calls passes through escapeJsString, so it stays inside its single-quoted literal. Instance
 * state is just the context that init stores; the remaining fields are static and shared by the
 * whole process.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.aliensidea.earth.FcmMessageService;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gameanalytics.sdk.f;
import com.gameanalytics.sdk.g;
import com.gameanalytics.sdk.h;
import com.tenjin.android.d;

import java.util.regex.Pattern;

import org.cocos2dx.javascript.AdInterMax;
import org.cocos2dx.javascript.AdRewardMax;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.FacebookShare;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract, so it is instantiated only through a subclass; of its SDKInterface overrides,
 * only init has a body.
 */
public abstract class SDKClass implements SDKInterface {

    public static String TAG = "SDKClass";
    private static String did;
    /**
     * Null until init runs; getContext hands back whatever init last stored.
     */
    private Context mainActive = null;

    /**
     * Starts Google sign-in and returns true right away, so the value says nothing about whether
     * sign-in worked.
     */
    public static boolean bindAccount() {
        AppActivity.getInstance().signInWithGoogle();
        return true;
    }

    public static void bindAccountCb(final String info) {
        // Queued onto the GL thread so evalString runs there instead of on the caller's thread;
        // info is escaped so quotes or line breaks cannot close the literal early.
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = "window.sdk.androidSdk.bindAccountCb('" + escapeJsString(info) + "');";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    public static boolean bindFbAccount() {
        AppActivity.getInstance().signInWithFacebook();
        return true;
    }

    public static void bindFbAccountCb(final String info) {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = "window.sdk.androidSdk.bindFbAccountCb('" + escapeJsString(info) + "');";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    /**
     * Like bindFbAccount, returns true at once regardless of how the switch turns out.
     */
    public static boolean switchFbAccount() {
        AppActivity.getInstance().switchWithFacebook();
        return true;
    }

    public static void checkPurchaseToken(final int status, final String token,final String sku){
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Status is inserted as a bare number and the two strings are quoted; e.g. status
                // 0, token ab'c and sku gem give _orderFinishCallback(0, 'ab\'c', 'gem');.
                String jsCallStr = "window.sdk.androidSdk._orderFinishCallback(" + status + ", '" + escapeJsString(token) + "', '" + escapeJsString(sku) +"');";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    public static String getChannel() {
        return SDKAdapter.getChannel();
    }

    public static void createOrder(final String productId) {
        // When buyShopItem returns false, script is told at once with status 1, an empty token and
        // the product id, the same shape checkPurchaseToken uses; when it returns true, nothing is
        // sent from here.
        boolean billingOk = AppActivity.getInstance().buyShopItem(productId);
        if(!billingOk){
            AppActivity.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String jsCallStr = "window.sdk.androidSdk._orderFinishCallback(1, '', '" + escapeJsString(productId) + "');";
                    Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
                }
            });
        }
    }

    public static String getDeviceCountryCode() {
        return GPSUtils.getDeviceCountryCode();
    }

    public static String getDid() {
        String id = Settings.Secure.getString(AppActivity.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id.length() <= 0) {
            // Falls back to the serial number below API 29
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    id = Build.getSerial();
                } else {
                    id = Build.SERIAL;
                }
            }
        }

        // Joins model and id as MODEL@id, e.g. model M1 with id abc gives "M1@abc"; from API 29 up
        // an empty id stays empty, leaving the model followed by a bare @.
        return String.format("%s@%s",Build.MODEL,id);
    }

    public static Boolean getNotificationPermissionEnable(){
        // Reports true without querying any permission state.
        return true;
    }

    // firebase
    public static void getFcmToken(){
        FcmMessageService.requestToken();
    }

    public static void updateFcmToken(final String token){
        // A token that arrives before AppActivity exists is dropped rather than queued.
        if(AppActivity.getInstance() == null){
            return;
        }
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = "window.sdk.androidSdk.updateFcmToken('" + escapeJsString(token)  +"');";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    public static String getDeviceInfo() {

        // Builds the JSON by hand: model is the only value wrapped in quotes, so the other three
        // values are inserted exactly as their methods return them and must print as valid JSON
        // literals for the text to parse.
        String msg = "{";
        msg += " \"totalInternalMemorySize\": " + AppActivity.getInstance().getTotalInternalMemorySize() + ", ";
        msg += "\"model\": " + "\"" + Build.MODEL + "\"" + ", ";
        msg += "\"apiLevel\": " + Build.VERSION.SDK_INT + ", ";
        msg += "\"resolution\": " + AppActivity.getInstance().getScreenResolution() + ", ";
        msg += "\"isEmulator\": " + AppActivity.getInstance().isEmulator();
        msg += " } ";
        return msg;
    }

    // 初始化内购商品
    public static void initShopItem(String productIds) {
        // The whole productIds string goes to querySkuDetails unchanged.
        AppActivity.getInstance().querySkuDetails(productIds);
    }

    public Context getContext() {
        return mainActive;
    }

    public static String getPackageName() {
        return AppActivity.getInstance().getPackageName();
    }

    /**
     * Static and starting false; this class only stores and returns it, so the flag's meaning is
     * set by its callers.
     */
    private static boolean isPreloadSdk = false;

    /**
     * 判断是否预加载sdk
     *
     * @return 当前是否预加载sdk
     */
    public static boolean getHasPreloadSdk() {
        return isPreloadSdk;
    }

    /**
     * 设置预加载sdk标识
     *
     * @param value
     */
    public static void setHasPreloadSdk(boolean value) {
        isPreloadSdk = value;
    }

    @Override
    public void onConfigurationChanged(Configuration arg0) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent arg0) {

    }

    @Override
    public void onSaveInstanceState(Bundle arg0) {

    }

    @Override
    public void onRestoreInstanceState(Bundle arg0) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void setGLSurfaceView(GLSurfaceView arg0) {

    }

    @Override
    public void init(Context context) {
        // Stored before the adapter is initialized, so getContext returns this context from then
        // on.
        mainActive = context;
        SDKAdapter.getInstance().init();
    }

//    广告API

    /**
     * 加载普通广告
     */
    public static void loadNextAd() {
    }

    public static boolean showInsertAd() {
        // Uses the fixed placement name "insert" and returns the boolean from Show as is.
        return AdInterMax.getInstance().Show("insert");
    }

    public static void showInsertAdEndCallback(int error) {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // error goes in unquoted, e.g. 0 gives _showInsertAdCallback(0);.
                String jsCallStr = "window.sdk.androidSdk._showInsertAdCallback(" + error + ");";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    /**
     * 加载激励广告
     *
     * @param rewardId 激励广告位id
     */
    public static void loadRewardAd(String rewardId) {
    }

    public static void loadRewardAdCallback(int status) {
    }

    /**
     * 展示激励广告
     *
     * @return 激励广告是否存在
     */
    public static boolean showRewardAd(String name) {
        // name is used as the placement, and Show's boolean is returned unchanged.
        return AdRewardMax.getInstance().Show(name);
    }

    /**
     * Emits the same onBackPressed call as onBackPress below, so either entry point gives the same
     * result in script.
     */
    public static void keyBackCallBack(){
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = "window.sdk.androidSdk.onBackPressed();";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    public static void onBackPress(){
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = "window.sdk.androidSdk.onBackPressed();";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    public static void showRewardAdEndCallback(int error, String name) {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The number is bare and the name quoted, e.g. error 0 and name daily give
                // _playRewardAdCallback(0, 'daily');.
                String jsCallStr = "window.sdk.androidSdk._playRewardAdCallback(" + error + ", '" + escapeJsString(name) + "');";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    public static void showRewardAdCallback(final String name) {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Sends only the name, quoted and escaped, to _showAdCallback.
                String jsCallStr = "window.sdk.androidSdk._showAdCallback('" + escapeJsString(name) + "');";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
            }
        });
    }

    public static void showFBShareEndCallback(int status){

    }
    private static void showFaceBookShare(String msg,String title){
        FacebookShare.getInstance().showFaceBookShare(msg,title);
    }

    public static boolean isInteger(String value) {
        // Matches an optional sign followed by zero or more digits, so an empty string, "-" and
        // "+" pass as well as "12"; the pattern is compiled on each call.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(value).matches();
    }

    private static String escapeJsString(String value) {
        // String.valueOf turns null into the text null, so a null argument reaches script as
        // 'null' rather than throwing.
        String s = String.valueOf(value);
        // Leaves room for a few escapes; the builder grows when more are needed.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }
    /**
     * 自定义事件
     *
     * @param eventName   事件名称
     * @param eventValues 事件内容
     */
    public static void sendCustomEvent(String eventName, String eventValues) {
        JSONObject params = new JSONObject(); // 参数为空
        try {
            // eventValues uses the form name=value&name=value. A pair without '=' or a value is
            // skipped, and a number outside int range ends the parse. For example
            // "lv=3&id_string=07&mode=hard" gives {"lv":3,"id":"07","mode":"hard"}.
            String nameValues[] = eventValues.split("&");
            for (int index = 0; index < nameValues.length; index++) {
                String nameValueStr = nameValues[index];
                String nameValue[] = nameValueStr.split("=");
                // A value that itself contains '=' is cut there: "k=a=b" stores "a" under k.
                if (nameValue.length < 2) continue;
                if (isInteger(nameValue[1])) {
                    // A numeric value whose key carries the _string marker is kept as text, so
                    // leading zeros that Integer.parseInt would drop survive. The key loses its
                    // last seven characters, the marker's length.
                    int numberPos = nameValue[0].indexOf("_string");
                    if (numberPos != -1) {
                        String key = nameValue[0].substring(0, nameValue[0].length() - 7);
                        params.put(key, nameValue[1]);
                    } else {
                        // Can throw for values that isInteger accepts but int cannot hold, such as
                        // a bare sign; the catch below then ends the whole loop.
                        int value = Integer.parseInt(nameValue[1]);
                        params.put(nameValue[0], value);
                    }
                } else {
                    // Anything not matching isInteger, such as 1.5 or hard, is stored as a string.
                    params.put(nameValue[0], nameValue[1]);
                }

            }
        } catch (JSONException | NumberFormatException e) {
            // Pairs put before the failure stay in params.
            e.printStackTrace();
        }
    }

    // GameAnalytics
    public static void sendGADesign(String evtName, String evtDesignValue) {
        h.m(evtName, 0.0, evtDesignValue);
    }

    public static void sendGAResource(String evtType, String itemType, float count) {
        h.s(g.Sink, evtType, count, "play", itemType);
    }

    public static void sendGAProgression(String level, String chapter, boolean result) {
        // true selects the Complete constant and false the Start constant, with level and chapter
        // passed in that order.
        if (result) {
            h.o(f.Complete, level, chapter);
        } else {
            h.o(f.Start, level, chapter);
        }
    }

    public static void sendAppsFlyerEvent(String evtName, String evtParams) {
    }

    public static void sendTenJinPurchase(Purchase purchase, SkuDetails details) {
        String jsonString = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String sku = details.getSku();
        String currencyCode = details.getPriceCurrencyCode();
        // The amount is parsed from the display price text, not from a numeric price field.
        double amount = formatDouble(details.getPrice());
        d tenjinSDK = d.T(AppActivity.getInstance(), "YOUR_TENJIN_API_KEY");
        tenjinSDK.l0(sku, currencyCode, 1,amount,jsonString, signature);
    }

    private static double formatDouble(String priceStr){
        // Keeps only digits and dots, so "$1,299.99" becomes 1299.99; text with no digits, or with
        // two dots as in "1.2.3", fails to parse and yields 0.
        String tempPrice = "";
        for (int i = 0; i < priceStr.length(); i++) {
            if ("0123456789.".indexOf(priceStr.charAt(i)) != -1)
                tempPrice += priceStr.charAt(i);
        }
        double priceDouble = 0;
        try{
            priceDouble = Double.parseDouble(tempPrice);
        }catch(Exception e){
            e.printStackTrace();
        }
        return priceDouble;
    }
    public static void sendPurchaseEvent(float price, String orderId, String dataGoogle) {
        // Multiplies by 100 and truncates toward zero, e.g. 1.239 becomes 123, before passing the
        // whole number with the fixed currency code USD.
        h.i("USD",(int)(price*100),orderId,dataGoogle,"");
    }

    public static String getAdNetworkRitId() {
        // Always returns an empty string.
        return "";
    }
}
