package adapi;

import android.content.Context;

import adnetwork.NetworkAd;

/** The interstitial unit as ads2 names it (see adnetwork.NetworkAd). */
public abstract class InterstitialAd2 extends NetworkAd {
    public InterstitialAd2(Context context, String adKey) {
        super(context, adKey);
    }
}
