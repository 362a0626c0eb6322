/*
 * Records ad shows and clicks. trackClick runs the show path: it marks the ad as showing, fires
 * the show impression and show URLs when an impression is needed, bumps a per-day show counter,
 * and queues a database update when server reporting is on. trackClickWithUrls dispatches the
 * given URLs as clicks, saving failures through AdEngine, queues a ClickReportTask, and schedules
 * a delayed click for a usable portal. trackImpression sends the impression URLs through that
 * click path.
 */
package ad.action;

import ad.attribution.AttributionManager;
import ad.attribution.ImpressionTracker;
import ad.request.AdData;
import ads.cache.AdEngine;
import ads3.TaskExecutor;
import android.text.TextUtils;
import app.util2.IdGenerator;
import app.util2.PortalKeyChecker;
import logging.LogUtil;

import java.util.List;

public class ImpressionUtils {

    public static void trackClick(AdData adData, String portal) {
        // inValidCount is false here, so counting depends on needsImpression alone.
        trackShow(adData, false, adData.getShowUrls(), portal);
    }

    public static void trackClickWithUrls(AdData adData, List<String> trackUrls, String portal) {
        AttributionManager.getInstance().dispatchClicks(trackUrls, adData, hasReportFailure -> reportClickResult(adData, hasReportFailure));

        if (adData.isServerReport()) {
            TaskExecutor.getInstance().submit(new ClickReportTask(adData));
        }

        // The delayed click is scheduled only when the portal key is usable.
        if (PortalKeyChecker.isUsableKey(portal)) {
            ImpressionTracker.trackDelayedClick(adData, adData.getRemainedDelayTime(), portal);
        }
        LogUtil.logDebug("AD.ImpressionUtils", "increase click count ");
    }

    private static void trackShow(AdData localAd, boolean inValidCount, List<String> trackUrls, String portal) {
        // markShowing runs before both needsImpression checks, so they see any state it changes.
        localAd.markShowing();

        if (localAd.needsImpression()) {
            ImpressionTracker.trackShowImpression(localAd, portal);
        }

        // inValidCount forces counting and reporting even when no impression is needed.
        if (localAd.needsImpression() || inValidCount) {
            incrementShowCount(localAd);

            AttributionManager.getInstance().reportClicks(trackUrls, localAd, new ShowReportCallback(localAd));

            if (localAd.isServerReport()) {
                TaskExecutor.getInstance().submit(new ShowReportTask(localAd));
            }
            LogUtil.logDebug("AD.ImpressionUtils", "increase show count " + localAd.getPlacementKey() + ", " + localAd.getAdId());
        }
    }

    public static void trackImpression(AdData adData) {
        trackImpressionWithPortal(adData, "ad");
    }

    public static void trackImpressionWithPortal(AdData adData, String portal) {
        trackClickWithUrls(adData, adData.getImpressionUrls(), portal);
    }

    public static void incrementShowCount(AdData localAd) {
        // The day index is whole days since the epoch in UTC; the record has the form day_count,
        // so a record for today with count 3 becomes today_4, and a record from any other day
        // becomes today_1.
        long currentDay = System.currentTimeMillis() / 86400000L;
        String showCountRecord = localAd.getShowCountRecord();
        // An empty or malformed record, or one that fails to parse, is left unchanged; this method
        // never creates a first record.
        if (!TextUtils.isEmpty(showCountRecord)) {
            String[] parts = showCountRecord.split("_");
            if (parts.length == 2) {
                try {
                    long recordedDay = Long.parseLong(parts[0]);
                    int showCount = Integer.parseInt(parts[1]);
                    if (currentDay == recordedDay) {
                        showCount++;
                    } else {
                        recordedDay = currentDay;
                        showCount = 1;
                    }
                    showCountRecord = recordedDay + "_" + showCount;
                    localAd.setShowCountRecord(showCountRecord);
                } catch (NumberFormatException ignore) {
                }
            }
        }
    }

    private static void reportClickResult(AdData indexAd, boolean hasReportFailure) {
        LogUtil.logDebug("AD.ImpressionUtils", "reportClick isMainThread : " + IdGenerator.isMainThread() + "   hasReportFailure : " + hasReportFailure);
        // Failed click reports are saved through AdEngine; successes are only logged.
        if (hasReportFailure) {
            LogUtil.logDebug("AD.ImpressionUtils", "ReportFailure: insertClickTrackUrls:" + indexAd.getPlacementKey() + "|" + indexAd.getAdId());
            AdEngine.getInstance().saveClickFailure(indexAd);
        }
    }

    /** A banner was shown: tracked like trackClickAd (the show path). */
    public static void setErrorMessage(AdData adData) {
        trackClick(adData, "ad");
    }

    public static void trackClickAd(AdData adData) {
        trackClick(adData, "ad");
    }
}
