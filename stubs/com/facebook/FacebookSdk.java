// Stand-in for the Facebook SDK's FacebookSdk (com.facebook:facebook-android-sdk): the sign-in
// service is not to be had here. Initializing only remembers the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
