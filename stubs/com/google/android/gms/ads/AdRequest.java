/*
 * Stand-in for the Google Mobile Ads SDK's ad request (the ad service is not rebuilt here): an empty
 * request made by its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
