/*
 * Retry button handler: opens Wi-Fi settings, launches the ad's launch data through
 * CardLaunchCallback with the activity's isJumpGp flag, and reports stats with codes 1 and 1. The
 * activity stays open; ConnectivityListener finishes it when a network connects.
 */
package com.brivatix.common.offline;

import stats.StatsReporter;

import app.util2.NetworkUtils;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final OfflineNetGuideActivity activity;

    RetryClickListener(OfflineNetGuideActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NetworkUtils.openWifiSettings(this.activity);
        CardLaunchCallback.getInstance().launchJumpGp(this.activity, this.activity.nativeAd.getLaunchData(), this.activity.isJumpGp);
        StatsReporter.report(this.activity.statsSource, this.activity.nativeAd.getPlacementId(), this.activity.nativeAd.getAdId(), this.activity.nativeAd.getBid(), 1, 1);
    }
}
