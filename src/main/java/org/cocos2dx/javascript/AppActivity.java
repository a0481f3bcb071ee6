/*
 * The game's main activity, which ties the native SDKs to the script side. onCreate publishes the
 * instance, starts SDKClass, initializes and preloads both ad singletons, and sets up billing,
 * Google sign-in and Facebook login. Sign-in results come back through onActivityResult or the
 * Facebook callback, and each ends in a SDKClass bind callback. Purchases need querySkuDetails to
 * answer first: buyShopItem looks up the cached details, and onPurchasesUpdated reports each
 * outcome through checkPurchaseToken.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements PurchasesUpdatedListener {
    private static final int RC_GOOGLE_SIGN_IN = 9001;
    /**
     * Null until onCreate runs; FacebookShare starts its intent through it.
     */
    private static AppActivity mInstance = null;
    SDKClass sdk;
    private BillingClient billingClient;
    /**
     * Filled only by successful querySkuDetails answers. A later answer overwrites an earlier one
     * for the same id.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * The product of the last launched order. A failed result carries no purchases, so this names
     * the product; before any order it is empty.
     */
    private String orderProductId = "";
    private GoogleSignInClient googleSignInClient;
    private CallbackManager callbackManager;

    public static AppActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        sdk = new SDKClass() {};
        sdk.init(this);
        // Init must come before Load, which returns false on an uninitialized wrapper.
        AdInterMax.getInstance().Init(this);
        AdInterMax.getInstance().Load();
        AdRewardMax.getInstance().Init(this);
        AdRewardMax.getInstance().Load();

        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(result -> {});
        googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build());
        callbackManager = CallbackManager.Factory.create();
        // Cancel and error both send the empty id, so the script cannot tell them apart.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SDKClass.bindFbAccountCb(loginResult.getAccessToken().getUserId());
            }

            @Override
            public void onCancel() {
                SDKClass.bindFbAccountCb("");
            }

            @Override
            public void onError(FacebookException error) {
                SDKClass.bindFbAccountCb("");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish on its own; the script decides what
        // the key does.
        SDKClass.onBackPress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login only completes if its manager sees the result, so every result goes to it
        // first.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // getResult is only reached on success; a cancelled or failed sign-in sends the empty
            // id.
            SDKClass.bindAccountCb(task.isSuccessful() ? task.getResult().getId() : "");
        }
    }

    public long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The total size of the data partition in bytes, for example 100 blocks of 4096 bytes give
        // 409600.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    // A JSON string, since getDeviceInfo inserts it unquoted.
    public String getScreenResolution() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics cover the whole display, for example 1080 by 2340 gives the quoted text
        // 1080x2340.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return "\"" + metrics.widthPixels + "x" + metrics.heightPixels + "\"";
    }

    public boolean isEmulator() {
        // True as soon as any one of these build values matches one of the listed patterns.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk");
    }

    // productIds is comma-separated.
    public void querySkuDetails(String productIds) {
        // No trimming is done, so "a, b" asks for " b", and an empty string asks for one empty id.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(productIds.split(",")))
                .setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (result, detailsList) -> {
            // On an error or a null list the cache keeps what it had. The answer may arrive later,
            // and buyShopItem fails until it does.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && detailsList != null) {
                for (SkuDetails details : detailsList) {
                    skuDetailsMap.put(details.getSku(), details);
                }
            }
        });
    }

    public boolean buyShopItem(String productId) {
        SkuDetails details = skuDetailsMap.get(productId);
        if (details == null) {
            return false;
        }
        orderProductId = productId;
        // The returned BillingResult is ignored. True only means the flow started; the outcome
        // arrives in onPurchasesUpdated.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build());
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Every non-OK code, user cancel included, reports code 1 with an empty token, for example
        // a cancelled gem_1 gives (1, '', 'gem_1').
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            SDKClass.checkPurchaseToken(1, "", orderProductId);
            return;
        }
        for (Purchase purchase : purchases) {
            // Only the first product id of each purchase is used. The cached details may be null
            // if that id was never queried.
            String productId = purchase.getSkus().get(0);
            SDKClass.checkPurchaseToken(0, purchase.getPurchaseToken(), productId);
            SDKClass.sendTenJinPurchase(purchase, skuDetailsMap.get(productId));
        }
    }

    public void signInWithGoogle() {
        // The result returns to onActivityResult under RC_GOOGLE_SIGN_IN.
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    public void signInWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    /**
     * Clears the current Facebook session, then logs in again through the same callback registered
     * in onCreate.
     */
    public void switchWithFacebook() {
        LoginManager.getInstance().logOut();
        signInWithFacebook();
    }
}
