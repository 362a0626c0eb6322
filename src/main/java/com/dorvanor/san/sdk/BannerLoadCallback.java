/*
 * Relays a banner's load outcome to BannerAdListener. Success becomes onNativeExpressAdLoad
 * without the loaded object, and failure becomes onAdError with the SDK's code and message.
 */
package com.dorvanor.san.sdk;

import ad.loader.AbstractAd;

import ads3.AdError2;

import ads4.AdListeners;

import com.dorvanor.base.banner.BannerAdListener;

public class BannerLoadCallback implements AdListeners.AdLoadListener2 {

    public final SanBannerAd ad;
    public final BannerAdListener listener;

    public BannerLoadCallback(SanBannerAd ad, BannerAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AbstractAd material) {
        // 在onAdLoaded函数中接收加载成功的广告
        if (listener != null) {
            // The loaded material is not handed on, because showing later takes the view from
            // SanBannerAd.banner.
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
