/*
 * Completion callback for the show URLs that ImpressionUtils.trackShow dispatches: on any
 * reporting failure it hands the ad to AdEngine.saveShowFailure, and on success it only logs.
 */
package ad.action;

import ad.attribution.AttributionManager;
import ad.request.AdData;
import ads.cache.AdEngine;
import app.util2.IdGenerator;
import logging.LogUtil;

class ShowReportCallback implements AttributionManager.ClickCallback {
    final AdData adData;

    ShowReportCallback(AdData adData) {
        this.adData = adData;
    }

    @Override
    public void onComplete(boolean hasReportFailure) {
        LogUtil.logDebug("AD.ImpressionUtils", "reportShow isMainThread : " + IdGenerator.isMainThread() + "   hasReportFailure : " + hasReportFailure);
        // The failure flag covers the whole batch, so the ad is saved once, not per URL.
        if (hasReportFailure) {
            LogUtil.logDebug("AD.ImpressionUtils", "ReportFailure: insertShowTrackUrls:" + adData.getPlacementKey() + "|" + adData.getAdId());
            AdEngine.getInstance().saveShowFailure(adData);
        }
    }
}
