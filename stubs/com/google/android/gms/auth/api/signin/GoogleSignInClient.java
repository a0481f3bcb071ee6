// Stand-in for Google Sign-In: its intent starts the account picker, an activity that answers with an account id.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
    public android.content.Intent getSignInIntent() { return new android.content.Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"); }
}
