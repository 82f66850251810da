// Stand-in for Fyber's Fyber (ads: offer wall and rewarded video): the ad service is not to be had
// here. Starting it only records the app id.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class Fyber {

    private final String appId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public void start() {
        Log.d("Fyber", "Started with app id " + appId);
    }
}
