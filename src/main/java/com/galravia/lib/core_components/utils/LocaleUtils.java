package com.galravia.lib.core_components.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;

import java.util.Locale;

/**
 * The app language: stored in the default shared preferences under the key of the language
 * setting, and applied to each context through {@link #onAttach(Context)}.
 */
public class LocaleUtils {

    /**
     * Returns the context with the stored language applied. Called from attachBaseContext of the
     * application and of the activities.
     */
    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    /**
     * The stored language, or the device language when none has been chosen yet.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.prefs_selected_language_key), Locale.getDefault().getLanguage());
    }

    /**
     * @return the index of language in languageAbbreviations, or -1 when it is not there, which
     * leaves the language list without a checked item
     */
    public static int getLanguagePosition(String[] languageAbbreviations, String language) {
        for (int i = 0; i < languageAbbreviations.length; i++) {
            if (languageAbbreviations[i].equals(language)) {
                return i;
            }
        }
        return -1;
    }

    public static void setLanguage(Context context, String language) {
        // commit, not apply: the app restarts right after a change and must read the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.prefs_selected_language_key), language)
                .commit();
    }

    /**
     * Stores the language and starts the home screen in a new task, so every screen is built
     * again in the new language.
     */
    public static void updateLocaleAndRestartApp(Activity activity, String language) {
        if (activity == null) {
            return;
        }
        setLanguage(activity, language);
        // The application context outlives the restart, and screens read texts through it too.
        Resources appResources = activity.getApplicationContext().getResources();
        Configuration appConfiguration = new Configuration(appResources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            appConfiguration.setLocale(new Locale(language));
        } else {
            appConfiguration.locale = new Locale(language);
        }
        appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }

        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
