package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token. No Facebook account can sign in here: the
 * current token stays null unless a test's own call sets one.
 */
public class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    /**
     * Only a static field is set here; the Facebook SDK also caches the current token on the
     * device and announces the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }
}
