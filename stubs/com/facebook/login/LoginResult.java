// Stand-in for the Facebook SDK: a successful login.
package com.facebook.login;

public class LoginResult {
    private final com.facebook.AccessToken accessToken;
    LoginResult(com.facebook.AccessToken accessToken) { this.accessToken = accessToken; }
    public com.facebook.AccessToken getAccessToken() { return accessToken; }
}
