package adconfig;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Timeouts and retries of the cloud-config request.
 * Values come from the cloud config's "cloud_request_config" setting (a JSON object); each getter has its default
 * when the setting or the field is absent.
 */
public class AdConfig2 {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "cloud_request_config");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Connect timeout (ms). */
    public static int getConnectTimeout() {
        return config().optInt("connect_timeout", 15000);
    }

    public static int getReadTimeout() {
        return config().optInt("read_timeout", 15000);
    }

    public static boolean isNewCacheRequest(android.content.Context context) {
        return config().optBoolean("new_cache", false);
    }

    public static int getRetryCount() {
        return config().optInt("retry_count", 2);
    }
}
