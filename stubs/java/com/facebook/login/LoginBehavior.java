package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's login behaviours; the stand-in login treats them alike.
 */
public enum LoginBehavior {
    /**
     * Only WEB_ONLY exists here; the SDK's enum has further behaviours such as
     * NATIVE_WITH_FALLBACK.
     */
    WEB_ONLY
}
