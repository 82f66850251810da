// Stand-in for Fyber's RequestCallback: tells whether an ad is available. When it is, the Intent
// starts the ad's activity, which returns its outcome in the result extra "ENGAGEMENT_STATUS"
// ("CLOSE_FINISHED", "CLOSE_ABORTED" or "ERROR").
package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

public interface RequestCallback extends Callback {

    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdFormat adFormat);
}
