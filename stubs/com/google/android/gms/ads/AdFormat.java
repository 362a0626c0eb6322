/*
 * Stand-in for the Google Mobile Ads SDK's ad formats (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    REWARDED_INTERSTITIAL,
    NATIVE,
    APP_OPEN_AD
}
