package mibevel.superdavid.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * This method is used to check whether application is installed or no
     */
    public static boolean isAppInstalled(APPLICATONS application, Context context) {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed;
        // flags 0 requests no extra data.
        try {
            context.getPackageManager().getApplicationInfo(application.getValue(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * These are application packages which may be checked
     */
    public enum APPLICATONS {
        /**
         * Each value holds the Android package name that gets looked up.
         */
        FACEBOOK("com.facebook.katana"),
        TWITTER("com.twitter.android");

        private String value;

        APPLICATONS(String value) {
            this.value = value;
        }

        public String getValue(){
            return value;
        }
    }
}
