// Stand-in for Google Mobile Ads' MobileAds (Play services): the ad service is not to be had here.
// Initializing only records the id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.d("MobileAds", "Initialized with " + applicationCode);
    }
}
