package com.akexorcist.localizationactivity.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;

import java.util.Locale;

/**
 * Stand-in for the localization library's activity (the library is served by no registry here),
 * written from the app's calls. setLanguage puts the language's locale in force and keeps it;
 * on an activity that is already created, a new language rebuilds it.
 */
public abstract class LocalizationActivity extends AppCompatActivity {

    private boolean mCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreated = true;
    }

    public void setLanguage(String language) {
        Locale locale = new Locale(language);
        boolean changed = !locale.equals(getResources().getConfiguration().locale);
        LocalizationApplicationDelegate.storeLanguage(this, language);
        LocalizationApplicationDelegate.applyLocale(this, locale);
        if (mCreated && changed) {
            recreate();
        }
    }
}
