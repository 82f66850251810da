// Stand-in for the Facebook SDK's AppEventsLogger: app activation events are accepted and dropped.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        Log.d("AppEventsLogger", "activateApp " + context.getClass().getSimpleName());
    }

    public static void deactivateApp(Context context) {
        Log.d("AppEventsLogger", "deactivateApp " + context.getClass().getSimpleName());
    }
}
