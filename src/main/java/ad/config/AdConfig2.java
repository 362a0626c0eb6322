package ad.config;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Switches of the full-screen ads.
 * Values come from the cloud config's "full_ad_config" setting (a JSON object); each getter has its default
 * when the setting or the field is absent.
 */
public class AdConfig2 {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "full_ad_config");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static int getClickMode() {
        return config().optInt("click_mode", 0);
    }

    public static boolean isMraidForced() {
        return config().optBoolean("force_mraid", false);
    }
}
