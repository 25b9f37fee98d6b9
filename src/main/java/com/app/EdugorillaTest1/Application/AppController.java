/*
 * Sets up app-wide services when the process starts and exposes the Application statically.
 * getInstance returns null until onCreate has run, so the preference and client helpers that read
 * it must not be used earlier.
 */
package com.app.EdugorillaTest1.Application;

import android.app.Application;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import timber.log.Timber;

/**
 * The app's Application. It keeps its instance for code without a Context, plants the Timber tree
 * that the app logs through, and hands events to the Facebook app-events logger.
 */
public class AppController extends Application {

    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
    }

    public static AppController getInstance() {
        return instance;
    }

    public static void logFacebookEvent(Bundle bundle, String event_name) {
        // A new logger is created for each event from the stored Application context.
        AppEventsLogger.newLogger(instance).logEvent(event_name, bundle);
    }
}
