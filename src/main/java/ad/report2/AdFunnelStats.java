/*
 * Builds string maps of ad funnel statistics from ad slots, wrappers and loader state, and sends
 * them through StatsHelper. Not-supported and load-result reports go through onRandomEvent; all
 * other reports go through onEvent. Each report fills a LinkedHashMap, so keys keep the order in
 * which they were put, and most reports catch exceptions raised while filling and log them as
 * warnings. Show, click and reward reports share buildStatsMap, and copyMapToJson folds extra maps
 * into the "exfo" JSON string. Load-handle reports take two steps: reportAdLoadHandle parks its
 * map in pendingHandleStats while the loader is still loading, and collectAdLoadHandleEx later
 * completes it and sends it as AD_RequestHandleEX.
 */
package ad.report2;

import ads3.AdSlot;
import ads3.AdError2;

import app.init.ConsentStore;

import app.util2.AppContextHolder;
import app.util2.LocalConfig;
import app.util2.DateUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brivatix.mads.base.BaseMadsAd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.LogUtil;

import org.json.JSONObject;

import san.layer.ConfigManager;
import san.layer.LoaderManager;

import melnenia.StatsHelper;

import ads4.AdWrapper;

public class AdFunnelStats {
    // Request-handle stats held back until the pending load finishes, keyed by unique id
    private static final ConcurrentHashMap<String, HashMap<String, String>> pendingHandleStats;

    static {
        // A concurrent map, because reportAdLoadHandle writes entries and collectAdLoadHandleEx
        // removes them, possibly from different calls in flight.
        pendingHandleStats = new ConcurrentHashMap<>();
    }

    /**
     * Writes the message, then one "Class.method() File:line" entry per stack frame, each followed
     * by the two characters backslash and n. The result is cut to its first 4096 characters, so a
     * 5000-character trace returns only those 4096.
     */
    private static String stackTraceToString(Throwable e) {
        StringBuilder builder = new StringBuilder(4096);
        builder.append(e.getMessage()).append("\\n");
        for (StackTraceElement element : e.getStackTrace()) {
            builder.append(element.getClassName()).append(".").append(element.getMethodName())
                    .append("() ").append(element.getFileName()).append(":")
                    .append(element.getLineNumber()).append("\\n");
        }
        if (builder.length() >= 4096) {
            return builder.substring(0, 4096);
        }
        return builder.toString();
    }


    /**
     * Reports only when a context is given and ConfigManager does not disable stats. A null adSlot
     * throws inside the try and is logged, not rethrown. ad_id joins network id and spot id with
     * an underscore, so "n1" and "s2" give "n1_s2". failed_msg is the error code as text, or null
     * when there is no error.
     */
    public static void reportAdNotSupport(Context context, AdSlot adSlot, AdError2 adError) {
        if (context != null && !ConfigManager.isStatsDisabled()) {
            try {
                HashMap<String, String> stats = new LinkedHashMap<>();
                stats.put("group_id", adSlot.getPlacementId());
                String adId = adSlot.getNetworkId() + "_" + adSlot.getSpotId();
                stats.put("ad_id", adId);
                stats.put("failed_msg", adError == null ? null : ("" + adError.getErrorCode()));
                stats.put("ad_type", adSlot.getAdType());
                stats.put("is_from_gp", ConsentStore.getFromGp());
                sendRandomEvent(context, "AD_NotSupport", stats);
            } catch (Exception e) {
                LogUtil.logWarn("Stats.AdFunnel", "collectAdNotSupport error : e " + e.getMessage());
            }
        }
    }

    /**
     * Tags the result with the placement id, so result "success" and placement "p7" give
     * "success_p7". The guards, ad_id and failed_msg follow the same rules as reportAdNotSupport.
     */
    public static void reportAdLoadResult(Context context, AdSlot adSlot, String result, AdError2 adError) {
        if (context != null && !ConfigManager.isStatsDisabled()) {
            try {
                // Bucket bounds in seconds, handed to DateUtils.getRangeLabel together with the
                // measured load time.
                float[] loadDurations = new float[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 20, 30, 50};
                HashMap<String, String> info = new LinkedHashMap<>();
                info.put("result", result + "_" + adSlot.getPlacementId());
                info.put("group_id", adSlot.getPlacementId());
                String adId = adSlot.getNetworkId() + "_" + adSlot.getSpotId();
                info.put("ad_id", adId);
                info.put("failed_msg", adError == null ? null : ("" + adError.getErrorCode()));
                info.put("failed_msg_detail", adError == null ? null : adError.getErrorMessage());
                long stTime = adSlot.getRunTime();
                long ddTime = (adSlot.getStartTime() - stTime);
                // A duration is reported only when getStartTime is later than getRunTime and the
                // run time is not -1. For example, run time 1000 and start time 5500 give 4500 ms,
                // passed on as 4.5 seconds and prefixed with the network id; otherwise duration is
                // null.
                if (ddTime > 0 && stTime != -1) {
                    info.put("duration", adSlot.getNetworkId() + "_" + DateUtils.getRangeLabel(ddTime / 1000f, loadDurations));
                } else {
                    info.put("duration", null);
                }
                // The "lfb" boolean extra, defaulting to false, sent as "true" or "false".
                info.put("ad_lfb", adSlot.getBooleanExtra("lfb", false) + "");
                info.put("ad_type", adSlot.getAdType());
                info.put("is_from_gp", ConsentStore.getFromGp());
                sendRandomEvent(context, "AD_LoadResult", info);
            } catch (Exception e) {
                LogUtil.logWarn("Stats.AdFunnel", "collectAdLoadResult error : e " + e.getMessage());
            }
        }
    }

    /**
     * Returns silently when any argument is null. No stats-disabled check is made here.
     * placement_id holds the slot's spot id, and err_stack holds the capped trace text.
     */
    public static void reportAdLoadException(Context context, AdSlot adSlot, Throwable exception) {
        if (context == null || adSlot == null || exception == null) {
            return;
        }
        try {
            HashMap<String, String> info = new LinkedHashMap<>();
            info.put("group_id", adSlot.getPlacementId());
            info.put("placement_id", adSlot.getSpotId());
            info.put("ad_type", adSlot.getAdType());
            info.put("is_from_gp", ConsentStore.getFromGp());
            String bugInfo = stackTraceToString(exception);
            info.put("err_stack", bugInfo);
            sendEvent(context, "ERR_AdLoadException", info);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdFunnel", "collectAdLoadException error : e " + e.getMessage());
        }
    }

    /**
     * Needs only a context and an exception. adId and placement go into the map as given, even
     * when null.
     */
    public static void reportAdNotifyException(Context context, String adId, String placement, Throwable exception) {
        if (context == null || exception == null) {
            return;
        }
        try {
            HashMap<String, String> info = new LinkedHashMap<>();
            info.put("group_id", adId);
            info.put("placement", placement);
            info.put("is_from_gp", ConsentStore.getFromGp());

            String bugInfo = stackTraceToString(exception);
            info.put("err_stack", bugInfo);
            sendEvent(context, "ERR_AdNotifyException", info);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdFunnel", "collectAdNotifyException error : e " + e.getMessage());
        }
    }

    /**
     * Passes an empty type, so buildStatsMap may add the ad detail, and null extras.
     */
    public static void reportAdShowedEx(Context context, AdWrapper adWrapper) {
        reportAdShowedEx(context, adWrapper, "", null);
    }

    /**
     * Reports a click at most once per wrapper, guarded by the "has_stats_click_event" extra on
     * the wrapper. A null context or wrapper sends nothing.
     */
    public static void reportAdClicked(Context context, AdWrapper adWrapper, String type, HashMap<String, String> extras) {
        if (context == null || adWrapper == null) {
            return;
        }

        try {
            boolean hasStatsClickEvent = adWrapper.getBooleanExtra("has_stats_click_event", false);
            LogUtil.logVerbose("Stats.AdFunnel", "AD_Clicked: hasStatsClickEvent = " + hasStatsClickEvent);
            if (hasStatsClickEvent) {
                return;
            }
            Map<String, String> stats = buildStatsMap(context, adWrapper, type, extras);
            // The flag is set only after the map has been built. If buildStatsMap throws, the flag
            // stays false, so a later click can still report.
            adWrapper.putExtra("has_stats_click_event", true);
            sendEvent(context, "AD_Clicked", (HashMap<String, String>) stats);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdFunnel", "reportAdClicked error : " + e.getMessage());
        }
    }

    /**
     * Uses an empty type, so the ad detail may be added.
     */
    public static void reportAdClicked(Context context, AdWrapper adWrapper, HashMap<String, String> extras) {
        reportAdClicked(context, adWrapper, "", extras);
    }

    /**
     * Uses an empty type, so the ad detail may be added.
     */
    public static void reportAdShowed(Context context, AdWrapper adWrapper, HashMap<String, String> extras) {
        reportAdShowed(context, adWrapper, "", extras);
    }

    /**
     * Sends AD_RequestHandle for a loader. If the loader is not loading, AD_RequestHandleEX is
     * sent at once as well. If it is still loading, the map is parked until collectAdLoadHandleEx
     * runs.
     */
    public static void reportAdLoadHandle(LoaderManager adParam, int stsCode, AdWrapper adWrapper, HashMap<String, String> adFormatEx) {
        if (adParam == null) {
            return;
        }
        HashMap<String, String> info = new LinkedHashMap<>();

        // isLoading is read once, so the parking decision, the EX decision and the has_loading
        // flag in exfo all agree.
        boolean isStick = adParam.isLoading();
        try {
            info.put("sdk_version", LocalConfig.getSdkVersion());
            info.put("pkg_name", LocalConfig.getPackageName(AppContextHolder.getContext()));
            info.put("is_from_gp", ConsentStore.getFromGp());

            long st;
            // Starts timing from the later of the two start times. For example, start 1000 and
            // load start 1200 give st 1200, and with notify time 1900 the duration is 700.
            st = Math.max(adParam.getStartTime(), adParam.getLoadStartTime());

            long et = adParam.getNotifyTime();

            info.put("st", String.valueOf(st));
            info.put("et", String.valueOf(et));
            info.put("duration", String.valueOf(et - st));

            AdSlot adInfo = adWrapper == null ? null : adWrapper.getAdInfo();

            info.put("pid", adParam.getPosId());
            info.put("sid", adParam.getLoadId());
            info.put("rid", adParam.getUniqueId());

            info.put("load_strategy", adParam.getScene().getName());
            // rld gets the same scene name as load_strategy.
            info.put("rld", adParam.getScene().getName());
            info.put("load_mode", adParam.getLoadMode().getName());

            // ast is st minus the app start time kept by ConsentStore.
            info.put("ast", String.valueOf(st - ConsentStore.getAppStartTime()));
            info.put("lfo", adParam.getItemsJson());
            info.put("ad_type", adParam.getPlacementKey());
            // An overridden status always reports "-2"; otherwise the given code is reported.
            info.put("sts", adParam.isStatusOverridden() ? "-2" : String.valueOf(stsCode));
            // Without ad info, lid, ln, sn and bid fall back to "-1", and fd is "1" only for a
            // wrapper loaded from DB.
            info.put("lid", adInfo == null ? "-1" : adInfo.getSpotId());
            info.put("ln", adInfo == null ? "-1" : adInfo.getNetworkId());
            info.put("isc", adWrapper != null && adWrapper.isFlagged() ? "true" : "false");
            info.put("sn", adInfo == null ? "-1" : "" + adInfo.getIndex());
            info.put("bid", adInfo == null ? "-1" : "" + adInfo.getBid());
            info.put("fd", adWrapper == null ? "0" : adWrapper.isFromDB() ? "1" : "0");
            JSONObject extra = new JSONObject();

            // Merge order matters: adFormatEx first, then the loader's extra params, then
            // sub_tab_name and has_loading. JSONObject.put replaces a key that is already present,
            // so later sources win on a clash.
            copyMapToJson(extra, adFormatEx);
            copyMapToJson(extra, adParam.getExtraParams());
            extra.put("sub_tab_name", adParam.getSubTabName());
            extra.put("has_loading", String.valueOf(isStick));
            info.put("exfo", extra.toString());

        } catch (Exception e) {
            // The map is still sent below with whatever keys were added before the failure.
            LogUtil.logWarn("Stats.AdFunnel", "AD_RequestHandle error : " + e.getMessage());
        }

        if (isStick) {
            // Parked before sending, keyed by unique id, so collectAdLoadHandleEx can send the EX
            // event once loading ends.
            pendingHandleStats.put(adParam.getUniqueId(), info);
        }

        sendEvent(AppContextHolder.getContext(), "AD_RequestHandle", info);
        if (!isStick) {
            // When not loading, the EX event carries the same values, and nothing is parked.
            sendEvent(AppContextHolder.getContext(), "AD_RequestHandleEX", info);
        }
    }

    /**
     * Sends AD_StartLoad. Here duration runs from the load start time alone to the notify time.
     */
    public static void reportAdStartLoad(LoaderManager adParam, AdWrapper adWrapper, int stsCode, HashMap<String, String> adFormatEx) {
        if (adParam == null) {
            return;
        }
        HashMap<String, String> stats = new LinkedHashMap<>();
        try {
            stats.put("pkg_name", LocalConfig.getPackageName(AppContextHolder.getContext()));
            stats.put("is_from_gp", ConsentStore.getFromGp());

            long st = adParam.getLoadStartTime();
            long et = adParam.getNotifyTime();

            stats.put("st", String.valueOf(st));
            stats.put("et", String.valueOf(et));
            stats.put("duration", String.valueOf(et - st));

            AdSlot adInfo = adWrapper == null ? null : adWrapper.getAdInfo();

            stats.put("pid", adParam.getPosId());
            stats.put("sid", adParam.getLoadId());
            stats.put("rid", adParam.getUniqueId());

            stats.put("load_strategy", adParam.getScene().getName());
            stats.put("load_mode", adParam.getLoadMode().getName());

            stats.put("ast", String.valueOf(st - ConsentStore.getAppStartTime()));
            stats.put("ad_type", adParam.getPlacementKey());
            // A non-zero code passes through, so 3 gives "3". A zero code becomes "-2" when the
            // status is overridden, and "0" otherwise.
            stats.put("sts", stsCode == 0 ? (adParam.isStatusOverridden() ? "-2" : "0") : "" + stsCode);
            stats.put("lid", adInfo == null ? "-1" : adInfo.getSpotId());
            // adr is the slot's fill id, or the scene name when there is no ad info.
            stats.put("adr", adInfo == null ? adParam.getScene().getName() : adInfo.getFillId());
            stats.put("ln", adInfo == null ? "-1" : adInfo.getNetworkId());
            stats.put("sn", adInfo == null ? "-1" : "" + adInfo.getIndex());
            stats.put("bid", adInfo == null ? "-1" : "" + adInfo.getBid());
            stats.put("fd", adWrapper == null ? "0" : adWrapper.isFromDB() ? "1" : "0");
            stats.put("isc", adWrapper != null && adWrapper.isFlagged() ? "true" : "false");

            // For Mads ads, BaseMadsAd.genStatsInfo gets both the stats map and a non-null
            // adFormatEx. A null adFormatEx is replaced by an empty map so genStatsInfo has one to
            // fill, and whatever it adds ends up in exfo.
            if (adWrapper != null && adWrapper.isMadsAd()) {
                if (adFormatEx == null) {
                    adFormatEx = new HashMap<>();
                }
                ((BaseMadsAd) adWrapper.getBaseAd()).genStatsInfo(stats, adFormatEx);
            }
            JSONObject jsonObject = new JSONObject();
            copyMapToJson(jsonObject, adFormatEx);
            copyMapToJson(jsonObject, adParam.getExtraParams());
            // reload_type is the wrapper's int extra, or -1 when there is no wrapper or the extra
            // is missing.
            jsonObject.put("reload_type", adWrapper == null ? -1 : adWrapper.getIntExtra("reload_type", -1));
            jsonObject.put("sdk_version", LocalConfig.getSdkVersion());
            stats.put("exfo", jsonObject.toString());
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdFunnel", "AD_StartLoad error : " + e.getMessage());
        }
        // Sent even after an exception, with the keys filled so far.
        sendEvent(AppContextHolder.getContext(), "AD_StartLoad", stats);
    }

    /**
     * Same map as reportAdShowed, sent as AD_ShowedEXS.
     */
    public static void reportAdShowedEx(Context context, AdWrapper adWrapper, String type, HashMap<String, String> extras) {
        if (context == null || adWrapper == null) {
            return;
        }

        try {
            HashMap<String, String> stats = buildStatsMap(context, adWrapper, type, extras);
            sendEvent(context, "AD_ShowedEXS", stats);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdFunnel", "reportAdShowedEXS error : " + e.getMessage());
        }
    }

    /**
     * Uses an empty type and sends AD_RewardedEX.
     */
    public static void reportAdRewardedEx(Context context, AdWrapper adWrapper, HashMap<String, String> extras) {
        if (context == null || adWrapper == null) {
            return;
        }
        try {
            Map<String, String> stats = buildStatsMap(context, adWrapper, "", extras);
            sendEvent(context, "AD_RewardedEX", (HashMap<String, String>) stats);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdFunnel", "reportAdRewarded error : " + e.getMessage());
        }
    }

    /**
     * Does nothing for a null or empty map. Each entry overwrites an existing JSON key of the same
     * name. An exception stops the copy, keeps the entries already copied and is swallowed.
     */
    private static void copyMapToJson(JSONObject jsonObject, Map<String, String> map) {
        if (jsonObject == null || map == null || map.isEmpty()) {
            return;
        }

        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false, doing nothing, when adParam is null or still loading. Otherwise it returns
     * true, even when nothing was parked or sending failed.
     */
    public static boolean collectAdLoadHandleEx(LoaderManager adParam) {
        if (adParam == null) {
            return false;
        }
        if (adParam.isLoading()) {
            LogUtil.logDebug("Stats.AdFunnel", "collectAdLoadHandleEX: hasUnfinishedId, so RETURN: " + adParam);
            return false;
        }
        try {
            // Removing the entry means a parked map is sent at most once. An unknown id yields
            // null and returns true.
            HashMap<String, String> stats = pendingHandleStats.remove(adParam.getUniqueId());
            LogUtil.logDebug("Stats.AdFunnel", "collectAdLoadHandleEX: needCollect = " + (stats != null));

            if (stats == null) {
                return true;
            }
            long st = adParam.getLoadStartTime();
            // The end time is now, and the duration runs from the load start time, not from the
            // later start time used in reportAdLoadHandle. For example, load start 2000 and now
            // 9500 give 7500.
            long et = System.currentTimeMillis();

            stats.put("et", String.valueOf(et));
            stats.put("duration", String.valueOf(et - st));
            stats.put("lfo", adParam.getItemsJson());
            sendEvent(AppContextHolder.getContext(), "AD_RequestHandleEX", stats);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdFunnel", "collectAdLoadHandleEX: e " + e.getMessage());
        }
        return true;
    }

    /**
     * Builds the shared show map and sends AD_Showed; a null context or wrapper sends nothing.
     */
    public static void reportAdShowed(Context context, AdWrapper adWrapper, String type, HashMap<String, String> extras) {
        if (context == null || adWrapper == null) {
            return;
        }

        try {
            HashMap<String, String> stats = buildStatsMap(context, adWrapper, type, extras);
            sendEvent(context, "AD_Showed", stats);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdFunnel", "reportAdShowed error : " + e.getMessage());
        }
    }

    /**
     * The wrapper must carry ad info, because getAdInfo is used without a check. tm and et both
     * take the current time, from separate calls. duration is now minus the last request time, so
     * 10000 and 13250 give 3250.
     */
    private static HashMap<String, String> buildStatsMap(Context context, @NonNull AdWrapper adWrapper, String type, HashMap<String, String> extras) {
        HashMap<String, String> stats = new LinkedHashMap<>();

        stats.put("pkg_name", LocalConfig.getPackageName(AppContextHolder.getContext()));
        stats.put("is_from_gp", ConsentStore.getFromGp());
        stats.put("tm", String.valueOf(System.currentTimeMillis()));

        stats.put("et", String.valueOf(System.currentTimeMillis()));

        AdSlot adInfo = adWrapper.getAdInfo();
        long st = adInfo.getLastRequestTime();
        long finishedTime = System.currentTimeMillis();
        stats.put("ad_type", adWrapper.getAdType());

        stats.put("sdk_version", LocalConfig.getSdkVersion());
        stats.put("pid", adWrapper.getPlacementId());

        stats.put("sid", adInfo.getRequestId());
        stats.put("rid", adInfo.getRid());
        stats.put("bid", "" + adInfo.getBid());
        stats.put("sn", "" + adInfo.getIndex());

        stats.put("lid", adInfo.getSpotId());
        stats.put("duration", String.valueOf(finishedTime - st));
        stats.put("ln", adWrapper.getNetworkId());

        stats.put("load_mode", adInfo.getBidId());
        stats.put("adr", adInfo.getFillId());

        // getAdDetail is called only for an empty type, and adfo is added only when the detail it
        // returns is non-empty.
        String adDetail = TextUtils.isEmpty(type) ? adWrapper.getBaseAd().getAdDetail() : "";
        if (!TextUtils.isEmpty(adDetail)) {
            stats.put("adfo", adDetail);
        }
        stats.put("fd", adWrapper.isFromDB() ? "1" : "0");
        // anchor_tmt is "1" when the wrapper's anchor_tmt extra is true, and "0" otherwise.
        stats.put("anchor_tmt", adWrapper.getBooleanExtra("anchor_tmt", false) ? "1" : "0");

        if (adWrapper.isMadsAd()) {
            // A null extras is replaced by a fresh map so genStatsInfo has one to fill. Its
            // entries go into exfo before the wrapper's local extras, which win on a key clash.
            extras = extras == null ? new HashMap<>() : extras;
            ((BaseMadsAd) adWrapper.getBaseAd()).genStatsInfo(stats, extras);
        }

        JSONObject jsonObject = new JSONObject();
        copyMapToJson(jsonObject, extras);
        copyMapToJson(jsonObject, adWrapper.getLocalExtras());
        stats.put("exfo", jsonObject.toString());
        return stats;
    }

    private static void sendRandomEvent(Context context, String event, HashMap<String, String> info) {
        // StatsHelper.onRandomEvent receives the event, and the map is then logged; info must be
        // non-null because toString is called on it.
        StatsHelper.onRandomEvent(context, event, info);
        LogUtil.logDebug("Stats.AdFunnel", "#onRandomEvent[" + event + "]  Info = " + info.toString());
    }

    private static void sendEvent(Context context, String event, HashMap<String, String> info) {
        // StatsHelper.onEvent receives the event, and the map is then logged; info must be
        // non-null because toString is called on it.
        StatsHelper.onEvent(context, event, info);
        LogUtil.logDebug("Stats.AdFunnel", "#onEvent[" + event + "]  Info = " + info.toString());
    }
}
