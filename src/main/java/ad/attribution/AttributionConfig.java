package ad.attribution;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Retry and cleanup settings of the install attribution from the cloud config's "cpi_config"
 * setting (defaults when it is absent).
 */
public class AttributionConfig {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "cpi_config");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** How often a failed tracking url is sent again before it is given up. */
    public static int getRetryLimit() {
        return config().optInt("retry_limit", 3);
    }

    /** 2: package records that wait too long (getActiveTimeout) are dropped. */
    public static int getCleanupMode() {
        return config().optInt("cleanup_mode", 2);
    }

    public static long getActiveTimeout() {
        return config().optLong("active_timeout", 7L * 24 * 3600 * 1000);
    }

    /** The pause between two reports of the pending packages. */
    public static long getReportInterval() {
        return config().optLong("report_interval", 3600L * 1000);
    }
}
