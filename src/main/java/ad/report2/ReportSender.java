package ad.report2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.attribution.AdEventType;
import ad.attribution.EventTracker;
import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import app.util2.AppContextHolder;
import logging.LogUtil;
import network.UrlUtils;

/**
 * Reports the install of an ad's app: the package record's track urls are sent (CPI_REPORT); each
 * one that went through marks the record installed (Status.AZ_SUCCESS).
 */
public class ReportSender {

    public static void sendForPackage(Context context, PortalConfig config, String packageName) {
        List<String> urls = config == null ? new ArrayList<>() : trackUrls(config);
        if (urls.isEmpty()) {
            LogUtil.logDebug("AD.ReportSender", "no track url for " + packageName);
            return;
        }
        ad.attribution.CpiReportState.markReported();
        EventTracker.track(urls, AdEventType.CPI_REPORT, config.adId, ok -> {
            if (ok) {
                config.ttl = PortalConfig.Status.AZ_SUCCESS.getCode();
                config.updateTime = System.currentTimeMillis();
                CleanupManager.getStore(context).save(config);
            }
        });
    }

    /** The record's track url and the install urls of its ad (payload "track_urls"). */
    static List<String> trackUrls(PortalConfig config) {
        List<String> urls = new ArrayList<>();
        if (UrlUtils.isUrl(config.trackUrl)) {
            urls.add(config.trackUrl);
        }
        try {
            JSONArray array = new JSONObject(config.payload).optJSONArray("track_urls");
            for (int i = 0; array != null && i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return urls;
    }

    /** An offline record whose app file is on the storage. */
    public static void sendItem(PortalConfig config) {
        if (config != null && !TextUtils.isEmpty(config.key)) {
            sendForPackage(AppContextHolder.getContext(), config, config.key);
        }
    }
}
