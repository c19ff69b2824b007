package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's login manager. No Facebook account can sign in here, so a login
 * ends cancelled, unless a test's own call has set the current access token first: then it
 * succeeds with that token. The result goes to the fragment's onActivityResult, as a real login's
 * would.
 */
public class LoginManager {

    private static final int REQUEST_LOGIN = 0xface;
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> mCallbacks = new HashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        // The behaviour is ignored here; the SDK uses it to choose how the login screen opens.
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        mCallbacks.remove(callbackManager);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        Intent data = new Intent();
        if (token != null) {
            data.putExtra(EXTRA_TOKEN, token.getToken());
        }
        // Permissions are ignored, and the result is delivered at once with no login screen; the
        // SDK starts a login activity instead.
        fragment.onActivityResult(REQUEST_LOGIN, token == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /**
     * Hands a login result to the callback registered for the manager; false when it is not one.
     */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = mCallbacks.get(callbackManager);
        if (requestCode != REQUEST_LOGIN || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN))));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
