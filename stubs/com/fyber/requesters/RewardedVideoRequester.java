// Stand-in for Fyber's RewardedVideoRequester: the ad service is not to be had here, so a request
// answers, asynchronously on the main thread as Fyber does, that no rewarded video is available.
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.AdFormat;

public class RewardedVideoRequester {

    private final RequestCallback callback;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
            }
        });
    }
}
