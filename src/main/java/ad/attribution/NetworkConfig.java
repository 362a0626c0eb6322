package ad.attribution;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Network settings of the attribution layer from the cloud config's "cpi_network" setting: the
 * tracking request timeout and the auto-start mode.
 */
public class NetworkConfig {

    private static JSONObject config() {
        try {
            String value = AppContextHolder.getContext() == null ? ""
                    : Settings2.getString(AppContextHolder.getContext(), "cpi_network");
            return TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Connect and read timeout (ms) of a tracking request. */
    public static int getTimeout() {
        return config().optInt("timeout", 15000);
    }

    /** Auto-start mode of installed promoted apps; 2 turns auto start off. */
    public static int getAdSize() {
        return config().optInt("auto_start_mode", 0);
    }
}
