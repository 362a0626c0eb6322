/*
 * Forwards playback and load callbacks from a full-screen ad to its owning MadsInterstitialAd,
 * logging each one under the "Mads.InterstitialAd" tag. Shown, show-error, closed and clicked
 * events become ad actions through notifyAdAction, while load success and failure go to onAdLoaded
 * and onAdLoadError. MadsInterstitialAd.innerLoad creates a new instance on each load, and the ad
 * it holds is its only state.
 */
package com.brivatix.mads.interstitial;

import ads3.AdError2;

import ads4.AdListeners;
import ads4.FullScreenAdWrapper;

import fullscreen.FullScreenCallback;

import logging.LogUtil;

class InterstitialEventListener implements FullScreenCallback {

    final MadsInterstitialAd ad;

    InterstitialEventListener(MadsInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShown() {
        LogUtil.logInfo("Mads.InterstitialAd", "#onInterstitialShown");
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_IMPRESSION);
    }

    @Override
    public void onError(AdError2 error) {
        LogUtil.logInfo("Mads.InterstitialAd", "#onInterstitialShowError:" + error.getErrorMessage());
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_IMPRESSION_ERROR);
    }

    /**
     * Interstitials grant no reward, so this callback does nothing.
     */
    @Override
    public void onRewarded() {

    }

    @Override
    public void onLoadFailed(AdError2 errorCode) {
        ad.onAdLoadError(errorCode);
        LogUtil.logInfo("Mads.InterstitialAd", "#onInterstitialFailed errorCode=" + errorCode.getErrorMessage());
    }

    @Override
    public void onLoaded() {
        // On success the ad is wrapped together with its own ad info, so load listeners receive a
        // FullScreenAdWrapper whose target is this same ad.
        ad.onAdLoaded(new FullScreenAdWrapper(ad.getAdInfo(), ad));
        LogUtil.logInfo("Mads.InterstitialAd", "#onInterstitialLoaded");
    }

    @Override
    public void onClosed() {
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_CLOSED);
        LogUtil.logInfo("Mads.InterstitialAd", "#onInterstitialDismissed");
    }

    @Override
    public void onClicked() {
        LogUtil.logInfo("Mads.InterstitialAd", "#onInterstitialClicked");
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_CLICKED);
    }
}
