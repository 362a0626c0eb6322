package ad.attribution;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import ad.request.AdData;
import ad.request.CreativeInfo;
import ads3.TaskExecutor;
import app.ads3.AdRecord;
import app.ads3.CleanupManager;
import app.util2.AppContextHolder;
import app.util2.IdGenerator;
import logging.LogUtil;
import melnenia.StatsHelper;

/**
 * Keeps what the install attribution needs of shown and clicked ads: an AdRecord per shown ad (by
 * ad unit, in the CleanupManager store) with its click time and click info.
 */
public class ImpressionTracker {

    private static final String TAG = "AD.CPIProxy";

    /** The first show of an ad: its record is stored (ReportTask). */
    public static void trackShowImpression(AdData adData, String portal) {
        track(adData, portal);
    }

    public static void track(AdData adData, String placementId) {
        if (adData == null) {
            return;
        }
        TaskExecutor.getInstance().submit(new ReportTask(adData, placementId));
    }

    /** A click: after the ad's delay, its click time and info go into its record. */
    public static void trackDelayedClick(AdData adData, long delayMs, String portal) {
        final ClickInfoUpdateTask task = new ClickInfoUpdateTask("AD.CPIProxy", adData, IdGenerator.newId(), portal);
        if (delayMs <= 0) {
            TaskExecutor.getInstance().submit(task);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> TaskExecutor.getInstance().submit(task), delayMs);
        }
    }

    public static AdRecord buildAdRecord(AdData adData, Object extra, Object extra2, String placementId) {
        CreativeInfo creative = adData.getCreativeInfo();
        AdRecord record = new AdRecord(adData.getPlacementId(), adData.getAdId(), adData.getSource(), adData.getBid(),
                adData.getRequestId(), creative == null ? "" : creative.getPackageName(), 0, 0,
                adData.getExpireTime(), 0L, System.currentTimeMillis(), 0L,
                new ArrayList<>(adData.getImpressionUrls()), new ArrayList<>(adData.getShowUrls()),
                new ArrayList<>(adData.getClickUrls()), new ArrayList<>(adData.getTrackUrls()),
                adData.getRawData(), "", adData.getExpireTime());
        record.placement = placementId;
        record.sessionId = AttributionManager.getInstance().getSessionId();
        record.format = String.valueOf(adData.getAdFormat());
        record.creative = creative == null ? "" : creative.getCreativeId();
        return record;
    }

    public static AdRecord buildAdRecord(VastMediaFile file) {
        AdRecord record = new AdRecord(file.adUnitId, "", file.width, file.height, file.endTime, file.requestTime,
                file.startTime, 0L, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                file.vastTag, file.extraInfo, 0L);
        record.appId = file.appId;
        record.format = String.valueOf(file.format);
        record.sessionId = file.sessionId;
        return record;
    }

    /** Stores the click of a shown ad in its record. */
    public static void saveClickInfo(AdData adData, String clickId, String clickInfo) {
        CleanupManager store = CleanupManager.getStore(AppContextHolder.getContext());
        AdRecord record = store.getRecord(adData.getPlacementId());
        if (record == null || !android.text.TextUtils.equals(record.adId, adData.getAdId())) {
            record = buildAdRecord(adData, null, null, clickInfo);
        }
        record.clickTime = System.currentTimeMillis();
        record.region = clickId;
        store.insert(record);
        LogUtil.logDebug(TAG, "#saveClickInfo " + adData.getAdId() + " " + clickInfo);
    }

    /** A CPI event of the placement (start, open, action). */
    public static void recordEvent(Context context, String placementId, int eventType) {
        HashMap<String, String> info = new HashMap<>();
        info.put("pid", placementId);
        info.put("type", String.valueOf(eventType));
        StatsHelper.onEvent(context, "AD_CPIEvent", info);
    }
}
