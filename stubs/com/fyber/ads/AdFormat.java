// Stand-in for Fyber's AdFormat: the kinds of Fyber ads.
package com.fyber.ads;

public enum AdFormat {
    REWARDED_VIDEO
}
