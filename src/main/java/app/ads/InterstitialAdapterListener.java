/*
 * Turns InterstitialAdManager callbacks into calls on an InterstitialAdFallback's interstitial
 * listener, handing over the adapter in place of the string argument. Only show, click and close
 * are forwarded; load, load-failure and reward callbacks are ignored.
 */
package app.ads;

import ads.RewardedAdCallback;

class InterstitialAdapterListener implements RewardedAdCallback {

    final InterstitialAdFallback fallback;

    InterstitialAdapterListener(InterstitialAdFallback fallback) {
        this.fallback = fallback;
    }

    @Override
    public void onAdShow(String s) {
        // The ad is marked shown before forwarding, and even when no listener is set;
        // BannerForwardListener uses the opposite order.
        fallback.markShown();
        if (fallback.getInterstitialListener() != null) {
            fallback.getInterstitialListener().onAdShow(fallback);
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
        if (fallback.getInterstitialListener() != null) {
            fallback.getInterstitialListener().onAdClicked(fallback);
        }
    }

    @Override
    public void onAdClosed(String s) {
        if (fallback.getInterstitialListener() != null) {
            fallback.getInterstitialListener().onAdClosed(fallback);
        }
    }
}
