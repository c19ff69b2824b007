package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook SDK's login result.
 */
public class LoginResult {

    private final AccessToken mAccessToken;

    /**
     * Holds only the token here; the SDK's result also carries the recently granted and denied
     * permissions.
     */
    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
