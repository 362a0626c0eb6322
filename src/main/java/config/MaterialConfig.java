package config;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Switches of the ad material cache (downloaded pictures and videos).
 * Values come from the cloud config's "material_config" setting (a JSON object); each getter has its
 * default when the setting or the field is absent.
 */
public class MaterialConfig {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "material_config");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** How long (ms) a material without its own expiry is kept; 7 days by default. */
    public static long getDefaultExpireInterval() {
        return config().optLong("default_expire", 7L * 24 * 60 * 60 * 1000);
    }

    /** Whether cached videos may be played. */
    public static boolean isVideoEnabled() {
        return config().optBoolean("video_enable", true);
    }
}
