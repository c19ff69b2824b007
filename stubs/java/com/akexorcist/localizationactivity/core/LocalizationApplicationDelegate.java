package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Stand-in for the localization library's application delegate (the library is served by no
 * registry here), written from the app's calls. It keeps the language that LocalizationActivity
 * last set in its own preferences and applies that locale to the contexts it is handed.
 */
public class LocalizationApplicationDelegate {

    private static final String PREFERENCES_NAME = "localization_stand_in";
    private static final String KEY_LANGUAGE = "language";

    public LocalizationApplicationDelegate(Application application) {
    }

    public Context attachBaseContext(Context base) {
        applyStoredLocale(base);
        return base;
    }

    public void onConfigurationChanged(Context context) {
        applyStoredLocale(context);
    }

    public Context getApplicationContext(Context applicationContext) {
        applyStoredLocale(applicationContext);
        return applicationContext;
    }

    /**
     * Keeps the language so that later starts and contexts use it.
     */
    public static void storeLanguage(Context context, String language) {
        preferences(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * Puts the locale into the context's resources and the process default.
     */
    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static void applyStoredLocale(Context context) {
        String language = preferences(context).getString(KEY_LANGUAGE, null);
        if (language != null) {
            applyLocale(context, new Locale(language));
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
