/*
 * Stand-in for the Facebook app-events logger (an ad-analytics service, not added): it logs each
 * event with its parameters and sends nothing.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        // The context is ignored here, unlike the SDK, which uses it to find the app's Facebook
        // settings.
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }
}
