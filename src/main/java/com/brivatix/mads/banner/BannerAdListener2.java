/*
 * Adapts BannerView.Listener events into calls on the owning MadsBannerAd. A loaded banner becomes
 * the ad's view and is announced through a NativeAdWrapper, and a failure is passed on as a load
 * error. Impressions and clicks become ad actions, and every callback logs the placement id.
 */
package com.brivatix.mads.banner;

import ads3.AdError2;
import ads4.AdListeners;
import ads4.NativeAdWrapper;
import logging.LogUtil;

class BannerAdListener2 implements BannerView.Listener {

    final MadsBannerAd ad;

    BannerAdListener2(MadsBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
        // Stored before onAdLoaded so that isAdReady, which tests mAdView, already sees the ad as
        // loaded when listeners run.
        ad.mAdView = bannerView;
        ad.onAdLoaded(new NativeAdWrapper(ad.getAdInfo(), ad));
        LogUtil.logInfo("Mads.BannerAd", "#onBannerLoaded, pid = " + ad.getPlacementId());
    }

    @Override
    public void onBannerFailed(BannerView bannerView, AdError2 error) {
        ad.onAdLoadError(error);
        LogUtil.logInfo("Mads.BannerAd", "#onBannerFailed, pid = " + ad.getPlacementId());
    }

    @Override
    public void onImpression(BannerView bannerView) {
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_IMPRESSION);
        LogUtil.logInfo("Mads.BannerAd", "#onImpression, pid = " + ad.getPlacementId());
    }

    @Override
    public void onBannerClicked(BannerView bannerView) {
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_CLICKED);
        LogUtil.logInfo("Mads.BannerAd", "#onBannerClicked, pid = " + ad.getPlacementId());
    }
}
