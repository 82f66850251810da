// Stand-in for MoPub's MoPubConversionTracker (ads): the ad service is not to be had here. The app
// open is reported once per install, as MoPub does, by remembering it in the app's preferences;
// nothing is sent.
package com.mopub.mobileads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MoPubConversionTracker {

    public void reportAppOpen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mopubSettings", Context.MODE_PRIVATE);
        String key = context.getPackageName() + " tracked";
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply();
            Log.d("MoPub", "Conversion tracked for " + context.getPackageName());
        }
    }
}
