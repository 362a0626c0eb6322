/*
 * Close button handler for OfflineNetGuideActivity: lets the activity handle the close, reports
 * the ad's placement, id and bid with codes 2 and 1 (retry reports 1 and 1), then finishes the
 * activity.
 */
package com.brivatix.common.offline;

import stats.StatsReporter;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final OfflineNetGuideActivity activity;

    CloseClickListener(OfflineNetGuideActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.handleClose();
        StatsReporter.report(this.activity.statsSource, this.activity.nativeAd.getPlacementId(), this.activity.nativeAd.getAdId(), this.activity.nativeAd.getBid(), 2, 1);
        this.activity.finish();
    }
}
