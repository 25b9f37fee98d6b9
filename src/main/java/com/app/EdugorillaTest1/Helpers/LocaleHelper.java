/*
 * Sets the locale from the stored language code, falling back to the device's current language,
 * both as the JVM default and on the context's resources. Reading the preference needs
 * AppController's instance to exist, and only resources loaded after the call are affected.
 */
package com.app.EdugorillaTest1.Helpers;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the app's stored "language" (by default the device's) to a context.
 */
public class LocaleHelper {

    public static void onAttach(Context context) {
        Locale locale = new Locale(PrefUtils.getString("language", Locale.getDefault().getLanguage()));
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
