/*
 * Adapts the ad SDK's event listener for an interstitial to InteractionAdListener, forwarding
 * errors, clicks, impressions and dismissals. Each event is dropped when the listener is null.
 */
package com.dorvanor.san.sdk;

import ads3.AdError2;

import ads4.AdListeners;

import com.dorvanor.base.interaction.InteractionAdListener;

public class InteractionEventCallback implements AdListeners.EventListener {

    public final SanInteractionAd ad;
    public final InteractionAdListener listener;

    public InteractionEventCallback(SanInteractionAd ad, InteractionAdListener listener) {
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

    /**
     * Completion is not forwarded.
     */
    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onAdImpression() {
        // An SDK impression is reported to the listener as onAdShow.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdDismiss(boolean userClick) {
        // Any dismissal, user click or not, becomes onAdDismiss, and the flag is dropped.
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

}
