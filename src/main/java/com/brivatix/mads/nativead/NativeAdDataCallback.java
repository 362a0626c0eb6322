/*
 * Relays the loader's result to a MadsNativeAd: an error goes straight to onAdLoadError, while
 * loaded data is stored on the ad before its wrapper and card action launcher are built.
 */
package com.brivatix.mads.nativead;

import ad.action.CardActionLauncher;

import ad.request.AdData;

import ads3.AdError2;

import ads4.AdWrapper;

import logging.LogUtil;

class NativeAdDataCallback implements NativeAdDataListener {

    final MadsNativeAd nativeAd;

    NativeAdDataCallback(MadsNativeAd madsNativeAd) {
        this.nativeAd = madsNativeAd;
    }

    @Override
    public void onError(AdError2 loadError) {
        LogUtil.logInfo("Mads.NativeAd", "onDataError error:" + loadError.getErrorMessage());
        nativeAd.onAdLoadError(loadError);
    }

    @Override
    public void onLoaded(AdData adData) {
        LogUtil.logInfo("Mads.NativeAd", "onDataLoaded");
        nativeAd.mAdData = adData;
        AdWrapper wrapper = new AdWrapper(nativeAd.getAdInfo(), nativeAd);
        // mActionTrigger is assigned before onAdLoaded runs, so code reacting to the load can
        // already use it.
        nativeAd.mActionTrigger = new CardActionLauncher(nativeAd.getAdData(), nativeAd.initHandler());
        nativeAd.onAdLoaded(wrapper);
    }
}
