// Stand-in for Facebook Login, with no sign-in service: logging in starts the login screen, an
// activity, for result, and the user id comes from its result intent. The user stays logged in
// until logOut, and logging in again answers with that user.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.*;

import java.util.Collection;

public class LoginManager {
    private static final int LOGIN_REQUEST = 0xface;
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;
    private AccessToken current;

    public static LoginManager getInstance() { return instance; }
    public void logOut() { current = null; }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        manager.register(LOGIN_REQUEST, this::finish);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (current != null) callback.onSuccess(new LoginResult(current));
        else activity.startActivityForResult(new Intent("com.facebook.LOGIN"), LOGIN_REQUEST);
    }

    private void finish(int resultCode, Intent data) {
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
        else if (userId == null) callback.onError(new FacebookException("login failed"));
        else callback.onSuccess(new LoginResult(current = new AccessToken(userId)));
    }
}
