package adunits;

/** Events of an interstitial unit of the rotation; a failed show and a click are of interest to some only. */
public interface AdEventListener2 {
    void onAdShow(InterstitialAd2 ad);

    void onAdClosed(InterstitialAd2 ad);

    default void onAdClicked(InterstitialAd2 ad) {
    }

    default void onAdShowFailed(InterstitialAd2 ad) {
    }
}
