/*
 * Relays each AdEventListener callback to whatever listener is set on the wrapped BannerAd at that
 * moment, passing the string argument through unchanged.
 */
package app.ads;

import ads.listeners.AdEventListener;

class BannerForwardListener implements AdEventListener {

    final BannerAd ad;

    BannerForwardListener(BannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(String s) {
        // With no listener set, the callback does nothing for the app; the listener is looked up
        // again on every event.
        if (ad.getAdListener() != null) {
            ad.getAdListener().onAdLoaded(s);
        }
    }

    @Override
    public void onAdShow(String s) {
        if (ad.getAdListener() != null) {
            ad.getAdListener().onAdShow(s);
        }
        // markShown runs after forwarding and whether or not a listener is set, so the banner is
        // marked shown even with no app listener.
        ad.markShown();
    }

    @Override
    public void onAdClosed(String s) {
        if (ad.getAdListener() != null) {
            ad.getAdListener().onAdClosed(s);
        }
    }

    @Override
    public void onAdRewarded(String s) {
        if (ad.getAdListener() != null) {
            ad.getAdListener().onAdRewarded(s);
        }
    }

    @Override
    public void onAdClicked(String s) {
        if (ad.getAdListener() != null) {
            ad.getAdListener().onAdClicked(s);
        }
    }

    @Override
    public void onAdLoadFailed(String s) {
        if (ad.getAdListener() != null) {
            ad.getAdListener().onAdLoadFailed(s);
        }
    }
}
