/*
 * Visibility listener on AdEventHub that, on setErrorMessage, records a show for the loader's ad
 * info and hands the loader's ad data to AdReporter, MadsStats and ImpressionUtils.
 */
package com.brivatix.mads.banner;

import ad.action.ImpressionUtils;
import ad.report2.MadsStats;
import app.ads.force.AdReporter;
import logging.LogUtil;

class TrackerCallback implements AdEventHub.VisibilityListener {

    final BannerLoaderCallback loaderCallback;

    TrackerCallback(BannerLoaderCallback loaderCallback) {
        this.loaderCallback = loaderCallback;
    }

    @Override
    public void setErrorMessage() {
        LogUtil.logDebug("Mads.BannerLoader", "#onVisibilityChanged show");
        // All state is read through the loader callback's bannerLoader.
        loaderCallback.bannerLoader.tracker.trackShown(loaderCallback.bannerLoader.adInfo);
        AdReporter.setErrorMessage(loaderCallback.bannerLoader.adData);
        MadsStats.reportShow(loaderCallback.bannerLoader.adData);
        ImpressionUtils.setErrorMessage(loaderCallback.bannerLoader.adData);
    }
}
