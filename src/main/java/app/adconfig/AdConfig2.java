package app.adconfig;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Switches of the CPI attribution reports.
 * Values come from the cloud config's "cpi_config" setting (a JSON object); each getter has its default
 * when the setting or the field is absent.
 */
public class AdConfig2 {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "cpi_config");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isAdStatsEnabled() {
        return config().optBoolean("ad_stats", true);
    }

    /** Code of the CPI report format. */
    public static int getCode() {
        return config().optInt("code", 0);
    }

    /** Mode of the package-added handling (2 = report on install). */
    public static int getName() {
        return config().optInt("install_mode", 0);
    }
}
