// Stand-in for Google Sign-In, with no sign-in service: the account id is read from the picker's
// result intent, and a missing result or id fails the task.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(android.app.Activity activity, GoogleSignInOptions options) { return new GoogleSignInClient(); }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        return new Task<>(id == null ? null : new GoogleSignInAccount(id));
    }
}
