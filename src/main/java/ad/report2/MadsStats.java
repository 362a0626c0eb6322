/*
 * Builds flat string-to-string maps describing ad outcomes (retry, load, ready status, show,
 * preload) and hands each one to StatsHelper under a fixed event name. Each map goes out through
 * logEvent or logRandomEvent, which also echo it to the debug log. Most builders use LinkedHashMap
 * so parameters keep their insertion order, and wrap construction in a try that only logs a
 * warning, so a failing getter never reaches the caller. The two preload reporters check
 * AdConfig2.isCloudStatsEnabled first and return early when it is off. All methods are static and
 * keep no state besides the log tag.
 */
package ad.report2;

import ad.request.AdStateChecks;
import ad.request.AdData;
import ad.request.CreativeInfo;
import app.ads.force.AdReporter;
import app.util2.AdSpecChecker;
import app.util2.AppContextHolder;
import cloud.AdConfig2;
import server.HostConfig;
import melnenia.StatsHelper;
import app.sdk.BasicSdkProxy;
import logging.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MadsStats {
    private static final String TAG = "Stats.Mads";

    public static void reportRetryResult(boolean result, String placementId, String adTag, String creativeId, long duration) {
        try {
            HashMap<String, String> infoMap = new LinkedHashMap<>();
            // result here and if_offline below are sent as "1" or "0", whereas
            // reportLoadResultWithTag sends success and has_fill as "true" or "false".
            infoMap.put("result", result ? "1" : "0");
            infoMap.put("placement_id", placementId);
            infoMap.put("", adTag);
            infoMap.put("creative_id", creativeId);
            // The duration argument is taken as a start timestamp and the value sent is its
            // absolute distance from now, e.g. start 1000 and now 1500 give "500".
            infoMap.put("duration", "" + Math.abs(System.currentTimeMillis() - duration));
            logEvent(AppContextHolder.getContext(), "Mads_ResRetryResult", infoMap);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "statsMadsRetryResult error : " + e.getMessage());
        }
    }

    /**
     * Delegates with extraInfo fixed to "-2", which is passed unchanged to
     * StatsHelper.addRuntimeInfo; the duration argument lands in the startTime parameter.
     */
    public static void reportLoadResult(boolean result, String placementId, String adTag, String adType, boolean preload, int errorCode, String errorInfo, String loadMode,
                                        long duration) {
        reportLoadResultWithTag(result, placementId, adTag, adType, preload, errorCode, errorInfo, loadMode, duration, "-2");
    }

    public static void reportLoadResultWithTag(boolean result, String placementId, String adTag, String adType, boolean preload, int errorCode, String errorInfo, String loadMode,
                                               long startTime, String extraInfo) {
        try {
            HashMap<String, String> infoMap = new LinkedHashMap<>();
            infoMap.put("success", "" + result);
            infoMap.put("placement_id", placementId);
            infoMap.put("has_fill", "" + preload);
            infoMap.put("", "" + errorCode);
            infoMap.put("msg", errorInfo);
            infoMap.put("host", HostConfig.getHost());
            infoMap.put("portal", loadMode);
            // startTime is written as given under duration, with no arithmetic against the current
            // time.
            infoMap.put("duration", "" + startTime);
            infoMap.put("", adTag);
            infoMap.put("", adType);
            // extraInfo and the map go to StatsHelper.addRuntimeInfo after the fixed keys and
            // before sending, so whatever it adds is part of the event.
            StatsHelper.addRuntimeInfo(extraInfo, infoMap);
            logEvent(AppContextHolder.getContext(), "Mads_LoadResult", infoMap);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "statsMadsResult error : " + e.getMessage());
        }
    }

    public static void reportReadyStatus(boolean result, String placementId, String adTag, String creativeId, boolean ifOffline, String loadMode) {
        try {
            HashMap<String, String> infoMap = new LinkedHashMap<>();
            infoMap.put("result", result ? "1" : "0");
            infoMap.put("placement_id", placementId);
            infoMap.put("", adTag);
            infoMap.put("creative_id", creativeId);
            infoMap.put("if_offline", ifOffline ? "1" : "0");
            infoMap.put("type", loadMode);
            // This report alone goes through logRandomEvent, that is StatsHelper.onRandomEvent,
            // rather than logEvent.
            logRandomEvent(AppContextHolder.getContext(), "Mads_ResReadyStatus", infoMap);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "statsMadsResultFormDB error : " + e.getMessage());
        }
    }

    /**
     * The map is filled by fillShowParams and then gets the Play version read from the app
     * context; any exception, including a null form or a failing getter, is logged and the event
     * is dropped.
     */
    public static void reportShow(AdData form) {
        try {
            HashMap<String, String> infoMap = new LinkedHashMap<>();
            fillShowParams(form, infoMap);
            infoMap.put("gp_version", AdSpecChecker.getPlayVersion(AppContextHolder.getContext()));
            logEvent(AppContextHolder.getContext(), "Mads_Show", infoMap);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "statsMadsShow error : " + e.getMessage());
        }
    }

    /**
     * Fills the show map from form and throws if form is null, which reportShow catches. The
     * placement id is written twice, under pid and placement_id, and a missing CreativeInfo gives
     * an empty pkgName.
     */
    private static void fillShowParams(AdData form, HashMap<String, String> infoMap) {
        infoMap.put("", form.getAdTag());
        CreativeInfo madsBean = form.getCreativeInfo();
        infoMap.put("pkgName", madsBean != null ? madsBean.getPackageName() : "");
        infoMap.put("pid", form.getPlacementId());

        infoMap.put("placement_id", form.getPlacementId());
        infoMap.put("creative_id", form.getCreativeId());
        // adtype is "jstag" when AdStateChecks.hasRetryableError(form) holds, otherwise "native".
        infoMap.put("adtype", AdStateChecks.hasRetryableError(form) ? "jstag" : "native");

        infoMap.put("", "" + System.currentTimeMillis());
        infoMap.put("", form.getLocalExtras());
        infoMap.put("", form.getLoaderClassName());
        infoMap.put("", "" + form.getMinIntervalToStart());
        infoMap.put("did", "" + form.getAdFormat());
        infoMap.put("cpiparam", form.getCpiParam());
        infoMap.put("offline", form.isOffline() ? "1" : "0");
        // lpstatus is "0" when getHbResult() is null, "1" when it reports success and "2" when it
        // does not.
        String status;
        if (form.getHbResult() != null) {
            if (form.getHbResult().isSuccess()) {
                status = "1";
            } else {
                status = "2";
            }
        } else {
            status = "0";
        }
        infoMap.put("lpstatus", status);

        infoMap.put("formatid", "" + form.getFormatId());
        infoMap.put("creative_type", AdReporter.getCreativeType(form));

        StatsHelper.addRuntimeInfo(form.getExtraInfo(), infoMap);
        // Secondary fields are packed into a JSON object sent as the string exfo; a JSONException
        // from any put skips exfo and, because it comes first, also skips the getInnerExtra entry.
        JSONObject object = new JSONObject();
        try {
            object.put("", form.hasFinished());
            int jumpType = form.getJumpType();
            // The flag comes from san.v.b_2.e, given whether BasicSdkProxy is initialized, and is
            // sent as the text "true" or "false" under open_inner_xz.
            boolean openInnerPlayStore = san.v.b_2.e("", !BasicSdkProxy.isInitialized());
            object.put("jump_type", String.valueOf(jumpType));
            object.put("open_inner_xz", openInnerPlayStore ? "true" : "false");
            object.put("ad_cache", form.getAdCache());
            if (!TextUtils.isEmpty(form.getInnerExtra())) {
                infoMap.put("", form.getInnerExtra());
            }
            infoMap.put("exfo", object.toString());
        } catch (JSONException e) {
            // the extra info is optional and skipped on failure
        }
    }

    /**
     * Returns without reporting when cloud stats are disabled or succeedId is empty. A null
     * succeedIds is recorded as the text "null", otherwise as List.toString, e.g. "[a, b]". A
     * plain HashMap is used, so key order in the debug log is unspecified, and nothing here is
     * wrapped in a try.
     */
    public static void reportPreloadResult(@NonNull Context context, @NonNull String succeedId, List<String> succeedIds) {
        if (!AdConfig2.isCloudStatsEnabled()) {
            LogUtil.logVerbose(TAG, "#statsAdPreloadResult cloud config not allow to stats");
            return;
        }
        if (TextUtils.isEmpty(succeedId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("", succeedId);
        String succeedIdsStr = succeedIds == null ? "null" : succeedIds.toString();
        map.put("succeed_ids", succeedIdsStr);
        logEvent(context, "Mads_Preload_Result", map);
    }

    /**
     * Shared sink that sends through StatsHelper.onEvent and then logs the map at debug level; it
     * is public, unlike logRandomEvent.
     */
    public static void logEvent(Context context, String eventName, HashMap<String, String> infoMap) {
        StatsHelper.onEvent(context, eventName, infoMap);
        LogUtil.logDebug(TAG, "#onEvent[" + eventName + "] " + infoMap.toString());
    }

    private static void logRandomEvent(Context context, String eventName, HashMap<String, String> infoMap) {
        StatsHelper.onRandomEvent(context, eventName, infoMap);
        LogUtil.logDebug(TAG, "#onRandomEvent[" + eventName + "]  Info = " + infoMap.toString());
    }

    /**
     * Gated by the same cloud switch as reportPreloadResult; size is sent as text under idsSize.
     */
    public static void reportPreloadStart(@NonNull Context context, int size) {
        if (!AdConfig2.isCloudStatsEnabled()) {
            LogUtil.logVerbose(TAG, "#statsAdPreloadStart cloud config not allow to stats");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("idsSize", "" + size);
        logEvent(context, "Mads_Preload_Start", map);
    }
}
