package san.layer;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;
import logging.LogUtil;

/**
 * Switches and numbers of the SDK's cloud config, read from the settings ("san_config" holds a
 * JSON object of them; each getter has its default when the config or the field is absent).
 */
public class ConfigManager {

    private static final String TAG = "SAN.ConfigManager";

    private static JSONObject config() {
        Context context = AppContextHolder.getContext();
        if (context == null) return new JSONObject();
        String value = Settings2.getString(context, "san_config");
        if (TextUtils.isEmpty(value)) return new JSONObject();
        try {
            return new JSONObject(value);
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
            return new JSONObject();
        }
    }

    /** The switch under the name, on unless the config turns it off. */
    public static boolean isEnabled(String name) {
        return config().optBoolean(name, true);
    }

    /** Stats collection switch ("stats_enable"). */
    public static boolean isEnabled() {
        return isEnabled("stats_enable");
    }

    public static boolean isStatsDisabled() {
        return !isEnabled();
    }

    public static boolean getBoolean(String name, boolean def) {
        return config().optBoolean(name, def);
    }

    public static int getReportMode() {
        return config().optInt("report_mode", 0);
    }

    public static int getFlag() {
        return config().optInt("show_flag", 0);
    }

    /** The tag of the config version in use, "" before any config arrived. */
    public static String getMinIntervalToStart() {
        return config().optString("config_tag", "");
    }

    /** Whether an ad's offline mode leads to the offline guide. */
    public static boolean getConfigValue(int offlineMode) {
        return offlineMode == 1 && config().optBoolean("offline_guide", true);
    }

    public static long getAnimationStartDelay() {
        return config().optLong("anim_start_delay", 0L);
    }
}
