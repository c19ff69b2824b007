package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, a sign-in and share service that can't be had here. It keeps
 * nothing and reaches no network.
 */
public final class FacebookSdk {

    /**
     * Empty here; the SDK's method sets the SDK up for the calls that follow it.
     */
    public static void sdkInitialize(Context context) {
    }
}
