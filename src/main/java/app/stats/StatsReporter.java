package app.stats;

import ad.request.AdData;

import app.util2.AppContextHolder;

import logging.LogUtil;

import melnenia.StatsHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;

/**
 * Stats events about single ads: how long an ad page stayed, how an action's tracking report
 * ended, and the ad stats that went out with an ad request.
 */
public class StatsReporter {

    private static final String TAG = "Stats.Reporter";

    /**
     * The time spent on the ad's page, as a range label (see StatsHelper.reportSession).
     */
    public static void reportDuration(AdData adData, String durationRange) {
        HashMap<String, String> info = adInfo(adData);
        info.put("duration", durationRange);
        StatsHelper.onEvent(AppContextHolder.getContext(), "AD_StayDuration", info);
    }

    /**
     * The outcome of an action's tracking report: 1 succeeded, 0 failed.
     */
    public static void reportResult(int result, AdData adData, String portal, int effectType) {
        HashMap<String, String> info = adInfo(adData);
        info.put("result", String.valueOf(result));
        info.put("portal", portal);
        info.put("effect_type", String.valueOf(effectType));
        StatsHelper.onEvent(AppContextHolder.getContext(), "AD_ActionTrackResult", info);
    }

    /**
     * A deep link of an installed app's package record was checked: whether it opens (result).
     */
    public static void reportDeepLink(String extra, String extras, String pid, String placementId, String creativeId,
                                      String type, String result, String message, String adType, String deepLink) {
        HashMap<String, String> info = new LinkedHashMap<>();
        info.put("extra", extra);
        info.put("extras", extras);
        info.put("pid", pid);
        info.put("placement_id", placementId);
        info.put("creative_id", creativeId);
        info.put("type", type);
        info.put("result", result);
        info.put("msg", message);
        info.put("ad_type", adType);
        info.put("deeplink", deepLink);
        StatsHelper.onEvent(AppContextHolder.getContext(), "AD_DeepLink", info);
    }

    /**
     * The collected ad stats sent with an ad request.
     */
    public static void report(JSONArray stats) {
        if (stats == null || stats.length() == 0) {
            return;
        }
        HashMap<String, String> info = new LinkedHashMap<>();
        info.put("count", String.valueOf(stats.length()));
        info.put("stats", stats.toString());
        StatsHelper.onEvent(AppContextHolder.getContext(), "AD_RequestStats", info);
        LogUtil.logDebug(TAG, "#report " + stats.length() + " stats");
    }

    private static HashMap<String, String> adInfo(AdData adData) {
        HashMap<String, String> info = new LinkedHashMap<>();
        if (adData != null) {
            info.put("pid", adData.getPlacementId());
            info.put("ad_id", adData.getAdId());
            info.put("creative_id", adData.getCreativeId());
        }
        return info;
    }
}
