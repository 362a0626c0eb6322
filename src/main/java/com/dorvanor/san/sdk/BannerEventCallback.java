/*
 * Adapts the ad SDK's event listener for a banner to the app's BannerAdListener, forwarding
 * errors, clicks, impressions and dismissals. Each event is dropped when no listener was given.
 */
package com.dorvanor.san.sdk;

import ads3.AdError2;

import ads4.AdListeners;

import com.dorvanor.base.banner.BannerAdListener;

public class BannerEventCallback implements AdListeners.EventListener {

    public final SanBannerAd ad;
    public final BannerAdListener listener;

    public BannerEventCallback(SanBannerAd ad, BannerAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdError(AdError2 error) {
        if (listener != null) {
            listener.onAdError(error.getErrorCode(), error.getErrorMessage());
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdCompleted() {

    }

    @Override
    public void onAdImpression() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdDismiss(boolean userClick) {
        // A dismissal becomes onAdDislike whether or not the user clicked, because the userClick
        // flag is not passed on.
        if (listener != null) {
            listener.onAdDislike();
        }
    }
}
