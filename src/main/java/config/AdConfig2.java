package config;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Switches and numbers of the MADS ad requests and views.
 * Values come from the cloud config's "mads_config" setting (a JSON object); each getter has its default
 * when the setting or the field is absent.
 */
public class AdConfig2 {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "mads_config");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isAdEnabled() {
        return config().optBoolean("ad_enable", true);
    }

    public static boolean isAnchorDelayEnabled() {
        return config().optBoolean("anchor_delay", false);
    }

    /** Least visible part of a banner (percent) that counts as shown. */
    public static int values() {
        return config().optInt("banner_visible_percent", 50);
    }

    /** Least time (ms) a banner must stay visible to count as shown. */
    public static long setErrorMessage() {
        return config().optLong("banner_visible_time", 1000L);
    }

    public static int getMaxTextLength() {
        return config().optInt("cta_max_length", 12);
    }

    /** Whether advance-request failures go to the funnel stats (else to the request stats). */
    public static boolean isEnabled(android.content.Context context) {
        return config().optBoolean("advance_funnel_stats", false);
    }

    public static boolean isHttpsPolicyEnabled() {
        return config().optBoolean("https_policy", false);
    }

    public static int getAdCount(int adType) {
        return config().optInt("ad_count_" + adType, 1);
    }

    /** Connect timeout (ms) of an advance request. */
    public static int getAdFormat() {
        return config().optInt("advance_connect_timeout", 15000);
    }

    /** Read timeout (ms) of an advance request. */
    public static int getLocalExtras() {
        return config().optInt("advance_read_timeout", 15000);
    }
}
