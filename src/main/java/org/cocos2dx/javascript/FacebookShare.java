/*
 * A lazily created singleton that shares text to the Facebook app through an ACTION_SEND intent.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

public class FacebookShare {
    static FacebookShare mInstance = null;

    public static FacebookShare getInstance() {
        if (mInstance == null) {
            mInstance = new FacebookShare();
        }
        return mInstance;
    }

    public void showFaceBookShare(String msg, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.facebook.katana");
        intent.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, msg);
        // Needs AppActivity to have been created, since getInstance is null before onCreate.
        AppActivity.getInstance().startActivity(intent);
    }
}
