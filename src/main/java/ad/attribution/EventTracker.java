package ad.attribution;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.request.AdData;
import ads3.TaskExecutor;
import app.stats.CpiStats;
import app.util2.AppContextHolder;
import app.util2.IdGenerator;
import logging.LogUtil;
import melnenia.StatsHelper;
import network.UrlUtils;

/**
 * Reports tracking URLs (one GET each) and says whether the server took them; the batch forms
 * report on the task pool. Every report goes to the Mads_TrackerUrl stats.
 */
public class EventTracker {

    private static final String TAG = "AD.EventTracker";

    public interface Callback {
        void onComplete(boolean success);
    }

    /** One GET; true for an answer below 400. */
    static boolean get(String url, String id) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UrlUtils.rewriteUrl(url)).openConnection();
            connection.setConnectTimeout(NetworkConfig.getTimeout());
            connection.setReadTimeout(NetworkConfig.getTimeout());
            String ua = IdGenerator.getUserAgent();
            if (!TextUtils.isEmpty(ua)) {
                connection.setRequestProperty("User-Agent", ua);
            }
            int code = connection.getResponseCode();
            LogUtil.logDebug(TAG, "#report " + code + " " + url + " id " + id);
            return code < 400;
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "#report failed " + url + ": " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** One attempt (retryCount of maxRetry) at a URL, with its stats. */
    public static boolean reportUrlWithRetry(String url, String sessionId, AdEventType type, int retryCount, int maxRetry, String adKey) {
        return track(url, sessionId, type, retryCount, maxRetry, adKey);
    }

    public static boolean reportUrl(String url, String id, AdEventType type, String adKey) {
        return track(url, id, type, 0, 1, adKey);
    }

    public static boolean track(String url, String id, AdEventType type, int retryCount, int maxRetry, String adKey) {
        long start = System.currentTimeMillis();
        boolean ok = get(url, id);
        CpiStats.reportTrackerUrl(type, getUrlTag(url), ok ? "success" : "failed", retryCount,
                System.currentTimeMillis() - start, adKey, !TextUtils.isEmpty(IdGenerator.getUserAgent()), url);
        return ok;
    }

    /** A plain stats event (category, action, label, value). */
    public static void track(String category, String action, String label, int value) {
        HashMap<String, String> info = new HashMap<>();
        info.put("action", action);
        info.put("label", label);
        info.put("value", String.valueOf(value));
        StatsHelper.onEvent(AppContextHolder.getContext(), category, info);
    }

    /** Reports the URLs on the pool under one id; the callback hears each URL's result. */
    public static void track(List urls, AdEventType type, String adKey, Callback callback) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().submit(new ClickUrlBatch(urls, type, adKey, callback));
    }

    /** Reports an ad event's URLs (video progress and the like) without a callback. */
    public static void trackEvent(List urls, AdEventType type, String adKey) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        TaskExecutor.getInstance().submit(new ReportUrlBatch(urls, type, adKey));
    }

    /** As above, with the macro in each URL filled by value. */
    public static void trackEvent(List urls, AdEventType type, String adKey, String macro, String value) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        List<String> filled = new ArrayList<>();
        for (Object url : urls) {
            filled.add(UrlUtils.replace(String.valueOf(url), macro, value));
        }
        trackEvent(filled, type, adKey);
    }

    /** A video event at a play position (ms). */
    public static void trackEvent(List urls, long position, String adKey) {
        LogUtil.logDebug(TAG, "#trackEvent video position " + position);
        trackEvent(urls, AdEventType.VIDEO, adKey);
    }

    /** The host of a tracking URL, its tag in the stats. */
    public static String getUrlTag(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /** The ad's tracking data kept with a market click: its click, show and install (track) URLs. */
    public static String buildTrackerInfo(AdData adData) {
        try {
            JSONObject info = new JSONObject();
            info.put("ad_id", adData.getAdId());
            info.put("click_urls", new JSONArray(adData.getClickUrls()));
            info.put("show_urls", new JSONArray(adData.getShowUrls()));
            info.put("track_urls", new JSONArray(adData.getTrackUrls()));
            return info.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
