/*
 * Stand-in for the MoEngage SDK's MoEHelper (not served by the registry): it logs each tracked
 * event with its properties and sends nothing.
 */
package com.moe.pushlibrary;

import android.content.Context;
import android.util.Log;

import com.moengage.core.Properties;

public class MoEHelper {

    public static MoEHelper getInstance(Context context) {
        // Each call builds a new helper and ignores the context, unlike the SDK, whose getInstance
        // returns one shared instance.
        return new MoEHelper();
    }

    public void trackEvent(String eventName, Properties properties) {
        Log.i("MoEHelper", eventName + " " + properties);
    }
}
