/*
 * Holds SharedPreferences key names; changing a value leaves data already saved under the old key
 * unread.
 */
package mibevel.superdavid.utils;

/**
 * Keys for {@link android.content.SharedPreferences} are contained here.
 */
public class PreferenceConstants {

    public static final String USER_INFO = "user_info";
    public static final String SETTINGS_KEY_LANG = "key_lang";
    public static final String SETTINGS_AUDIO_DISABLED = "set_audio_disabled";
    public static final String USE_LANG_FIRST_RUN = "user_language_first_run";
}
