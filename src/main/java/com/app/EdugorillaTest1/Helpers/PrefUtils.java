/*
 * Reads string values from the app's default shared preferences, with AppController.getInstance()
 * as the Context.
 */
package com.app.EdugorillaTest1.Helpers;

import android.preference.PreferenceManager;

import com.app.EdugorillaTest1.Application.AppController;

/**
 * Reads the app's default shared preferences.
 */
public class PrefUtils {

    public static String getString(String key, String defValue) {
        // Returns defValue when nothing is stored under key.
        return PreferenceManager.getDefaultSharedPreferences(AppController.getInstance()).getString(key, defValue);
    }
}
