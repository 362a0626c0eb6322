/*
 * Receives load outcomes from a BannerLoader and turns them into tracking. Success records a load
 * and starts visibility tracking on the returned view, failure is handed back to the loader,
 * clicks are recorded, and setErrorMessage stops tracking. It reads and writes the loader's fields
 * directly, including its eventHub.
 */
package com.brivatix.mads.banner;

import ads3.AdError2;
import android.view.View;

import config.AdConfig2;
import logging.LogUtil;

class BannerLoaderCallback implements LoaderCallback {

    final BannerLoader bannerLoader;

    BannerLoaderCallback(BannerLoader bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    // starts watching the loaded banner view for becoming visible
    private void trackVisibility(View view) {
        // Each success replaces the loader's eventHub with a new hub bound to the latest view.
        bannerLoader.eventHub = new AdEventHub(bannerLoader.viewContext, bannerLoader.adInfo, view, AdConfig2.values(), AdConfig2.setErrorMessage());
        bannerLoader.eventHub.setVisibilityListener(new TrackerCallback(this));
    }

    @Override
    public void onLoadFailed(AdError2 error) {
        bannerLoader.notifyFailed(error);
    }

    @Override
    public void onLoadSuccess(View view) {
        bannerLoader.tracker.trackLoaded(bannerLoader.adInfo);
        trackVisibility(view);
        LogUtil.logDebug("Mads.BannerLoader", "#onAdBannerSuccess");
    }

    @Override
    public void onAdClicked() {
        bannerLoader.tracker.trackClicked(bannerLoader.adInfo);
    }

    @Override
    public void setErrorMessage() {
        bannerLoader.tracker.stopTracking(bannerLoader.adInfo);
    }
}
