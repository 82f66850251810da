// Stand-in for Google Mobile Ads' AdView (Play services): a banner view. The ad service is not to
// be had here, so loading an ad leaves it empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {


    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("AdView", "No ad to load: the ad service is not available");
    }

    public void destroy() {
        removeAllViews();
    }
}
