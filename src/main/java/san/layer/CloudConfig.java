/*
 * Reads ad-layer tuning values from JSON strings held in Settings2 under the keys
 * "mab_layer_config", "native_click" and "San_CollectEnable". Each getter fetches and parses its
 * string anew on every call, so changes to the stored settings apply on the next call.
 * Per-placement values sit in an object keyed by the placement's name. When the string is empty,
 * the JSON is malformed or a lookup throws, the exception is logged and a fixed default is
 * returned.
 */
package san.layer;

import ads3.AdFormat2;
import app.util2.AppContextHolder;
import app.util2.Settings2;
import logging.LogUtil;

import android.text.TextUtils;

import org.json.JSONObject;

public class CloudConfig
{
    private static String getMabLayerConfig() {
        return Settings2.getString(AppContextHolder.getContext(), "mab_layer_config");
    }

    /**
     * The placement's own entry wins over "all", and the match is a substring test: with "A,B"
     * stored, abTest "B" gives true. With no config or no matching key, clicks stay enabled.
     */
    public static boolean isNativeClickEnabled(String placementId, String abTest) {
        try {
            String clickConfig = Settings2.getString(AppContextHolder.getContext(), "native_click");
            if (!TextUtils.isEmpty(clickConfig)) {
                JSONObject jsonObject = new JSONObject(clickConfig);
                if (jsonObject.has(placementId))
                    return jsonObject.optString(placementId).contains(abTest);
                else if (jsonObject.has("all"))
                    return jsonObject.optString("all").contains(abTest);
            }
        } catch (Exception e) {
            LogUtil.logException("SAN.CloudConfig", e);
        }
        return true;
    }

    /**
     * A missing placement object makes getJSONObject throw, which lands in the catch and yields
     * 3000; a present object without the key yields the same 3000 through optLong.
     */
    public static long getAnchorTimeout(AdFormat2 placement) {
        try {
            String mabConfig = getMabLayerConfig();
            if (!TextUtils.isEmpty(mabConfig)) {
                JSONObject jsonObject = new JSONObject(mabConfig);
                return jsonObject.getJSONObject(placement.getName()).optLong("anchor_time_out", 3000L);
            }
        } catch (Exception e) {
            LogUtil.logException("SAN.CloudConfig", e);
        }
        return 3000L;
    }

    public static long getDelayTime(AdFormat2 placement) {
        try {
            String mabConfig = getMabLayerConfig();
            if (!TextUtils.isEmpty(mabConfig)) {
                JSONObject jsonObject = new JSONObject(mabConfig);
                return jsonObject.getJSONObject(placement.getName()).optLong("delay_time", 1000L);
            }
        } catch (Exception e) {
            LogUtil.logException("SAN.CloudConfig", e);
        }
        return 1000L;
    }

    /**
     * Unlike the other per-placement getters, this one defaults to 0, so no wait applies unless
     * configured.
     */
    public static long getWaitTime(AdFormat2 placement) {
        try {
            String mabConfig = getMabLayerConfig();
            if (!TextUtils.isEmpty(mabConfig)) {
                JSONObject jsonObject = new JSONObject(mabConfig);
                return jsonObject.getJSONObject(placement.getName()).optLong("wait_time", 0L);
            }
        } catch (Exception e) {
            LogUtil.logException("SAN.CloudConfig", e);
        }
        return 0L;
    }

    public static long getAnchorWaitTime(AdFormat2 placement) {
        try {
            String mabConfig = getMabLayerConfig();
            if (!TextUtils.isEmpty(mabConfig)) {
                JSONObject jsonObject = new JSONObject(mabConfig);
                return jsonObject.getJSONObject(placement.getName()).optLong("anchor_wait_time", 3000L);
            }
        } catch (Exception e) {
            LogUtil.logException("SAN.CloudConfig", e);
        }
        return 3000L;
    }

    /**
     * The flag is global to the whole config, not per placement, and stays off unless "enable" is
     * explicitly true.
     */
    public static boolean isEnabled() {
        try {
            String mabConfig = getMabLayerConfig();
            if (!TextUtils.isEmpty(mabConfig)) {
                JSONObject jsonObject = new JSONObject(mabConfig);
                return jsonObject.optBoolean("enable", false);
            }
        } catch (Exception e) {
            LogUtil.logException("SAN.CloudConfig", e);
        }
        return false;
    }

    /**
     * Shares the "San_CollectEnable" string with isCollectEnabled; each ad source has its own
     * object holding "interval" and "enable".
     */
    public static long getCollectInterval(String adSource, long defaultInterval) {
        try {
            String collectInterval = Settings2.getString(AppContextHolder.getContext(), "San_CollectEnable");
            if (!TextUtils.isEmpty(collectInterval)) {
                JSONObject jsonObject = new JSONObject(collectInterval);
                return jsonObject.getJSONObject(adSource).optLong("interval", defaultInterval);
            }
        } catch (Exception e) {
            LogUtil.logException("SAN.CloudConfig", e);
        }
        return defaultInterval;
    }

    /**
     * The defaults differ by case. An empty config or a missing source object returns true. A
     * present source object without "enable" returns false, because optBoolean defaults to false.
     */
    public static boolean isCollectEnabled(String adSource) {
        try {
            String collectEnable = Settings2.getString(AppContextHolder.getContext(), "San_CollectEnable");
            if (!TextUtils.isEmpty(collectEnable)) {
                JSONObject jsonObject = new JSONObject(collectEnable);
                return jsonObject.getJSONObject(adSource).optBoolean("enable");
            }
        } catch (Exception e) {
            LogUtil.logException("SAN.CloudConfig", e);
        }
        return true;
    }
}
