/*
 * Bridges app.ads2.AdManager interstitial events to a MediationInterstitialAd. Each callback first
 * copies the network of the ad that fired onto the wrapper. The app listener therefore receives
 * the wrapper with the serving network already in place.
 */
package app.ads;

class InterstitialNetworkListener implements adunits.AdEventListener2 {

    final MediationInterstitialAd ad;

    InterstitialNetworkListener(MediationInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClosed(adunits.InterstitialAd2 loadedAd) {
        ad.updateNetwork(loadedAd.getNetwork());
        if (ad.getInterstitialListener() != null) {
            ad.getInterstitialListener().onAdClosed(ad);
        }
    }

    @Override
    public void onAdShow(adunits.InterstitialAd2 fullScreenAd) {
        ad.updateNetwork(fullScreenAd.getNetwork());
        // Only the show event marks the wrapper shown, after its network has been updated.
        ad.markShown();
        if (ad.getInterstitialListener() != null) {
            ad.getInterstitialListener().onAdShow(ad);
        }
    }

    @Override
    public void onAdClicked(adunits.InterstitialAd2 fullScreenAd) {
        ad.updateNetwork(fullScreenAd.getNetwork());
        if (ad.getInterstitialListener() != null) {
            ad.getInterstitialListener().onAdClicked(ad);
        }
    }

}
