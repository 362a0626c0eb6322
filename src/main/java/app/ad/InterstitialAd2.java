package app.ad;

import android.content.Context;

/** The interstitial unit as the network adapters name it (see adnetwork.NetworkAd). */
public abstract class InterstitialAd2 extends adapi.InterstitialAd2 {
    public InterstitialAd2(Context context, String adKey) {
        super(context, adKey);
    }
}
