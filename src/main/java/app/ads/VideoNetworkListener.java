/*
 * Relays AdManager2 interstitial events to a VideoNetworkAd. Close, show and click each copy the
 * firing ad's type and network onto the wrapper, then reach its placement listener. setMuted
 * writes straight into the wrapper's muted field.
 */
package app.ads;

import ads.listeners.AdLoadListener2;

class VideoNetworkListener implements AdLoadListener2 {


    final VideoNetworkAd ad;

    VideoNetworkListener(VideoNetworkAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClosed(adunits.InterstitialAd2 loadedAd) {
        ad.applyNetworkInfo(loadedAd);
        if (ad.getPlacementListener() != null) {
            ad.getPlacementListener().onAdClosed(ad);
        }
    }

    @Override
    public void onAdShow(adunits.InterstitialAd2 fullScreenAd) {
        ad.applyNetworkInfo(fullScreenAd);
        if (ad.getPlacementListener() != null) {
            ad.getPlacementListener().onAdShow(ad);
        }
        // The wrapper is marked shown after the listener call, and even when no listener is set.
        ad.markShown();

    }

    @Override
    public void onAdClicked(adunits.InterstitialAd2 fullScreenAd) {
        ad.applyNetworkInfo(fullScreenAd);
        if (ad.getPlacementListener() != null) {
            ad.getPlacementListener().onAdClicked(ad);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        ad.muted = muted;
    }
}
