package app.config;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Retries, timeouts and cache counts of the ad request.
 * Values come from the cloud config's "ad_request_config" setting (a JSON object); each getter has its default
 * when the setting or the field is absent.
 */
public class AdConfig2 {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "ad_request_config");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static int getMaxRetryCount() {
        return config().optInt("retry_count", 2);
    }

    /** Upper bound (ms) of the random wait before a retry. */
    public static int getMinIntervalToReturn() {
        return config().optInt("retry_interval", 1000);
    }

    /** Whether the request body is encrypted. */
    public static boolean getNetworkId() {
        return config().optBoolean("encrypt", false);
    }

    public static boolean isNewCacheEnabled(android.content.Context context) {
        return config().optBoolean("new_cache", false);
    }

    public static int getOfflineCount(int adType) {
        return config().optInt("offline_count_" + adType, 0);
    }

    public static int getOfflineAdCount() {
        return config().optInt("offline_ad_count", 0);
    }

    public static int getCacheAdCount() {
        return config().optInt("cache_ad_count", 0);
    }

    public static int getDefaultConnectTimeout() {
        return config().optInt("connect_timeout", 15000);
    }

    public static int getDefaultReadTimeout() {
        return config().optInt("read_timeout", 15000);
    }
}
