/*
 * Wraps one private SharedPreferences file with typed get and put calls. Each write opens its own
 * editor and applies it, so the call returns at once and the disk write happens in the background.
 * Reads from this process see the new value straight away.
 */
package mibevel.superdavid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and signed-in user, kept in one preferences file across restarts. Keys are
 * in {@link PreferenceConstants}.
 */
public class SharedPreferencesUtils {

    private static final String PREFERENCES_NAME = "super_david_preferences";

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtils(Context context) {
        // MODE_PRIVATE limits the file to this app's user id.
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply returns nothing and does not block, so a failed disk write is never reported to
        // the caller.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
