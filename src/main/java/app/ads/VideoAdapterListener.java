/*
 * Forwards InterstitialAdController callbacks to a VideoAd's placement listener, passing the
 * VideoAd in place of the string argument. Only show, click and close are forwarded.
 */
package app.ads;

import ads.RewardedAdCallback;

class VideoAdapterListener implements RewardedAdCallback {


    final VideoAd ad;

    VideoAdapterListener(VideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdShow(String s) {
        // onAdShow does not call markShown here, unlike VideoNetworkListener.
        if (ad.getPlacementListener() != null) {
            ad.getPlacementListener().onAdShow(ad);
        }
    }

    @Override
    public void onAdLoaded(String s) {

    }

    @Override
    public void onAdLoadFailed(String s) {

    }

    @Override
    public void onAdRewarded(String s) {

    }

    @Override
    public void onAdClicked(String s) {
        if (ad.getPlacementListener() != null) {
            ad.getPlacementListener().onAdClicked(ad);
        }
    }

    @Override
    public void onAdClosed(String s) {
        if (ad.getPlacementListener() != null) {
            ad.getPlacementListener().onAdClosed(ad);
        }
    }
}
