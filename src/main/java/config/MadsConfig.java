package config;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * MADS load settings from the cloud config's "mads_config" JSON: whether a failed request may fall
 * back to a cached ad, and the VAST and video-preload timeouts (ms).
 */
public final class MadsConfig {

    private MadsConfig() {
    }

    private static JSONObject config(Context context) {
        String text = Settings2.getString(context, "mads_config");
        if (TextUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isOnlyShowCache(Context context) {
        return config(context).optBoolean("only_show_cache", false);
    }

    public static long getVastLoadTimeout() {
        return config(AppContextHolder.getContext()).optLong("vast_load_timeout", 10000L);
    }

    public static long getVideoPreloadTimeout() {
        return config(AppContextHolder.getContext()).optLong("video_preload_timeout", 10000L);
    }
}
