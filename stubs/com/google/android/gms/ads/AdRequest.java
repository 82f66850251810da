// Stand-in for Google Mobile Ads' AdRequest (Play services): a request for an ad, built by its
// Builder.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
