/*
 * Applies a language saved in this class's private preferences to every subclass screen by
 * swapping the base context's locale before it attaches. With nothing saved, the context passes
 * through unchanged and the device language stays.
 */
package com.cyvelor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Shows the screen in the language saved by MaterialDialogHelper.showLanguageDialog; while none is
 * saved, the device's language stays.
 */
public class LanguageActivity extends AppCompatActivity {
    static final String PREF_LANGUAGE = "language";

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(LanguageActivity.class.getName(), Context.MODE_PRIVATE);
    }

    public static void saveLanguage(Context context, String language) {
        getPrefs(context).edit().putString(PREF_LANGUAGE, language).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource the screen loads afterwards uses the saved
        // locale.
        String language = getPrefs(newBase).getString(PREF_LANGUAGE, null);
        if (language != null) {
            // A copy, so the resources' own configuration is left as it is.
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }
}
