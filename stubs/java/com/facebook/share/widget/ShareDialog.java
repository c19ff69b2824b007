package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's share dialog. Nothing is posted: show keeps the content it was
 * given, so that a share can be seen to have happened.
 */
public class ShareDialog {

    private static ShareLinkContent sLastShown;

    public ShareDialog(Activity activity) {
    }

    /**
     * Only keeps the content here, for getLastShown, which the SDK lacks; the SDK opens a share
     * screen for the user.
     */
    public void show(ShareLinkContent content) {
        sLastShown = content;
    }

    public static ShareLinkContent getLastShown() {
        return sLastShown;
    }
}
