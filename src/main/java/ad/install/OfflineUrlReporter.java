/*
 * Re-sends tracking data that could not be delivered before, in two passes run by TrackUrlTask.
 * CPI offline groups are flattened into one id list and sent as a single CPI_OFFLINE event, and on
 * success the whole original group list is removed from the ad state. Each ad that listRetryAds
 * returns for the configured retry limit has its track URLs rebuilt and sent as an OFFLINE event.
 * Its stored URLs are deleted only after its own send succeeds.
 */
package ad.install;

import network.UrlUtils;

import logging.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.ads3.AdState;
import app.ads3.CleanupManager;
import app.ads3.CpiGroup;
import app.util2.AppContextHolder;
import ads.cache.MadsDatabase;
import ads3.TaskExecutor;
import ad.attribution.AdEventType;
import ad.attribution.AttributionConfig;
import ad.attribution.EventTracker;

/**
 * Retry sending data for tracking url
 */
public class OfflineUrlReporter {

    /**
     * CPI OFFLINE 上报
     */
    public static void reportCpiOffline() {
        List<CpiGroup> items = CleanupManager.getAdState(AppContextHolder.getContext()).getCpiItems();

        if (items.isEmpty()) return;

        List toReport = new ArrayList();

        for (CpiGroup item : items) {
            toReport.addAll(item.getIds());
        }

        // Groups may hold no ids, so the flattened list is checked again, and nothing is sent when
        // every group is empty.
        if (toReport.isEmpty()) return;

        EventTracker.track(toReport, AdEventType.CPI_OFFLINE, "-1", success -> {
            if (success) {
                // Every group is removed on success, including groups that gave no ids.
                final List reported = items;
                CleanupManager.getAdState(AppContextHolder.getContext()).removeOfflineItems(reported);
            }
        });
    }

    private static void reportSingle(AdState adData02) {

        List<Integer> list = new ArrayList();
        list.add(adData02.getId());
        MadsDatabase.getInstance().removeTrackUrlsByIds(list);
    }

    private static void reportIfSucceeded(AdState ad, boolean result) {
        if (result) {
            reportSingle(ad);
        }
    }


    static void reportOfflineTrackUrls() {
        List<AdState> adDataList = MadsDatabase.getInstance().listRetryAds(AttributionConfig.getRetryLimit());
        if (adDataList == null || adDataList.isEmpty()) return;
        try {

            List urls, reportList;

            for (AdState a : adDataList) {
                final AdState ad = a;
                urls = ad.getTrackUrls();
                reportList = UrlUtils.buildTrackUrls(ad, urls, true);
                LogUtil.logDebug("CPIRetryReportHelper", "#reportAdOfflineTrackUrl:" + ad.getPosId());
                // Each callback captures its own ad, so a failed send leaves only that ad's URLs
                // in the database for the next pass.
                EventTracker.track(reportList, AdEventType.OFFLINE, ad.getPosId(), success -> reportIfSucceeded(ad, success));
            }

        } catch (Exception exp) {
            LogUtil.logErrorWithTrace("CPIRetryReportHelper", "report offline track urls exception!", exp);
        }
    }


    public static void schedule() {
        TaskExecutor.getInstance().submit(new TrackUrlTask("Track.Url"));
    }


}
