package com.belredor.coinmarketcap.general.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.SplashActivity;

import java.util.Locale;

/**
 * The app language chosen by the user, kept under the language preference's key in the default
 * SharedPreferences, and applied to each context as it is attached.
 */
public class LocaleUtils {

    //region Public Static Methods
    /**
     * Runs from attachBaseContext, before AppApplication is set up, so it reads the preferences of
     * the given context.
     */
    public static Context onAttach(Context context) {
        Locale locale = toLocale(getLanguage(context));
        Locale.setDefault(locale);

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }

    public static boolean isLanguageNotInitialised(Context context) {
        return !getSharedPreferences(context).contains(context.getString(R.string.prefs_selected_language_key));
    }

    public static void setLanguage(Context context, String language) {
        getSharedPreferences(context).edit()
                .putString(context.getString(R.string.prefs_selected_language_key), language)
                .apply();
    }

    /**
     * The device language until the user has chosen one.
     */
    public static String getLanguage(Context context) {
        return getSharedPreferences(context).getString(context.getString(R.string.prefs_selected_language_key),
                Locale.getDefault().getLanguage());
    }

    /**
     * Index of code in codes, or 0 (the first entry) when it is not there.
     */
    public static int getLanguagePosition(String[] codes, String code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Stores the language and starts the app again from the splash screen in a new task, so every
     * screen is recreated with it.
     */
    public static void updateLocaleAndRestartApp(Activity activity, String language) {
        setLanguage(activity, language);
        // The application context outlives the restart, and screens read texts through it too.
        Resources appResources = activity.getApplicationContext().getResources();
        Configuration appConfiguration = new Configuration(appResources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            appConfiguration.setLocale(toLocale(language));
        } else {
            appConfiguration.locale = toLocale(language);
        }
        appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());

        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
    //endregion

    //region Private Static Methods
    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Codes may carry a region, as in "pt-BR" or "pt_BR".
     */
    private static Locale toLocale(String language) {
        String[] parts = language.split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
    //endregion
}
