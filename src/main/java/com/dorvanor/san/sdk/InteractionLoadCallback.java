/*
 * Relays an interstitial's load outcome to InteractionAdListener, mapping success to
 * onNativeExpressAdLoad and failure to onAdError with the SDK's code and message. Nothing is
 * reported without a listener.
 */
package com.dorvanor.san.sdk;

import ad.loader.AbstractAd;

import ads3.AdError2;

import ads4.AdListeners;

import com.dorvanor.base.interaction.InteractionAdListener;

public class InteractionLoadCallback implements AdListeners.AdLoadListener2 {

    public final SanInteractionAd ad;
    public final InteractionAdListener listener;

    public InteractionLoadCallback(SanInteractionAd ad, InteractionAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AbstractAd material) {
        // 在onAdLoaded函数中接收加载成功的广告
        if (listener != null) {
            // The loaded object is not passed on, because showing goes through
            // SanInteractionAd.interstitial.
            listener.onNativeExpressAdLoad();
        }
    }

    @Override
    public void onAdLoadError(AdError2 adError) {
        // 在onAdLoadError函数中接收加载失败的广告
        if (listener != null) {
            listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

}
