/*
 * Resolves service endpoints from an optional JSON object stored in app settings under "san_urls".
 * If that entry is empty, cannot be parsed or lacks the key, the literal defaults below are used
 * instead. getConfigUrl is the shared lookup, and the other methods pass it a key and a default,
 * reshaping the result for pings and the base URL.
 */
package ad.config;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import android.text.TextUtils;

import org.json.JSONObject;

public class UrlConfig {
    /**
     * protect_host 网址
     */
    public static String getProtectHost() {
        String url = "http://config.example/client/ci?sec=2";
        return getConfigUrl("protect_host", url);
    }

    /**
     * Parses the stored JSON on every call, so a settings change takes effect on the next lookup;
     * a parse failure yields defaultValue.
     */
    public static String getConfigUrl(String key, String defaultValue) {
        String json = Settings2.getString(AppContextHolder.getContext(), "san_urls");
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        try {
            JSONObject obj = new JSONObject(json);
            return obj.optString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getPingUrl(byte type) {
        String defaultHttpsUrl = "http://stats.example/ping/collect?version=3";
        try {
            String domain = getConfigUrl("adcs_domain", "stats.example/ping/collect?version=3");
            defaultHttpsUrl = "https://" + domain;
            String defaultHttpUrl = "http://" + domain;

            if (type < 3) {
                return defaultHttpsUrl;
            } else {
                if (Settings2.getBoolean(AppContextHolder.getContext(), "san_stats_use_https", false)) {
                    return defaultHttpsUrl;
                } else {
                    return defaultHttpUrl;
                }
            }
        } catch (Exception e) {
            return defaultHttpsUrl;
        }
    }

    public static String getAdsUrl() {
        String url = "http://service.example/ads";
        return getConfigUrl("mads_web_host", url);
    }

    /** The origin of the MADS web host: inline ad markup resolves its relative links against it. */
    public static String getBaseUrl() {
        android.net.Uri uri = android.net.Uri.parse(getAdsUrl());
        return uri.getScheme() + "://" + uri.getAuthority() + "/";
    }
}
