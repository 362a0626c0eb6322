package adapi;

import adnetwork.NetworkAd;

/** Events of an interstitial unit; the network adapters report them as show, click and close. */
public interface AdEventListener2 {
    void onAdLoaded(NetworkAd ad);

    void onAdClicked(NetworkAd ad);

    void onAdClosed(NetworkAd ad);

    default void onShow(NetworkAd ad) {
        onAdLoaded(ad);
    }

    default void onClick(NetworkAd ad) {
        onAdClicked(ad);
    }

    default void onClose(NetworkAd ad) {
        onAdClosed(ad);
    }
}
