package cloud;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Switch of the MADS cloud stats.
 * Values come from the cloud config's "stats_config" setting (a JSON object); each getter has its default
 * when the setting or the field is absent.
 */
public class AdConfig2 {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "stats_config");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isCloudStatsEnabled() {
        return config().optBoolean("cloud_stats", true);
    }
}
