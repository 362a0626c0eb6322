/*
 * Reads stats and upload settings from Settings2 with the application context from
 * AppContextHolder. The three enable switches read their own keys with true as the default. Every
 * integer limit and interval returns the caller's default unless the ad_san_stats_config key
 * exists. Only then is its own key read, again with the caller's default as the fallback handed to
 * Settings2.
 */
package app.stats3;

import app.util2.AppContextHolder;
import app.util2.Settings2;

public class StatsConfig {

    public static boolean isStatsImplEnabled() {
        return Settings2.getBoolean(AppContextHolder.getContext(), "san_stats_impl_enable", true);
    }

    /**
     * For example, maxUploadEvents(50) returns 50 without reading max_upload_events when
     * ad_san_stats_config is absent; otherwise 50 is passed to Settings2.getInt as the fallback.
     */
    public static int maxUploadEvents(int defaultVal) {
        if (!Settings2.containsKey(AppContextHolder.getContext(),
                "ad_san_stats_config")) {
            return defaultVal;
        }
        return Settings2.getInt(AppContextHolder.getContext(), "max_upload_events",
                defaultVal);
    }

    public static int specialMinUploadCount(int defaultVal) {
        if (!Settings2.containsKey(AppContextHolder.getContext(),
                "ad_san_stats_config")) {
            return defaultVal;
        }
        return Settings2.getInt(AppContextHolder.getContext(), "special_min_upload_count",
                defaultVal);
    }

    public static int defaultUploadInterval(int defaultVal) {
        if (!Settings2.containsKey(AppContextHolder.getContext(),
                "ad_san_stats_config")) {
            return defaultVal;
        }
        return Settings2.getInt(AppContextHolder.getContext(), "def_upload_interval",
                defaultVal);
    }

    /**
     * Unlike the integer getters, the enable switches have no gating key and are read directly.
     */
    public static boolean isStatsEnabled() {
        return Settings2.getBoolean(AppContextHolder.getContext(), "san_stats_enable", true);
    }

    public static boolean isListenerEnabled() {
        return Settings2.getBoolean(AppContextHolder.getContext(), "san_stats_listener_enable", true);
    }

    public static int minUploadInterval(int defaultVal) {
        if (!Settings2.containsKey(AppContextHolder.getContext(),
                "ad_san_stats_config")) {
            return defaultVal;
        }
        return Settings2.getInt(AppContextHolder.getContext(), "min_upload_interval",
                defaultVal);
    }

    public static int medUploadInterval(int defaultVal) {
        if (!Settings2.containsKey(AppContextHolder.getContext(),
                "ad_san_stats_config")) {
            return defaultVal;
        }
        return Settings2.getInt(AppContextHolder.getContext(), "med_upload_interval",
                defaultVal);
    }

    public static int maxUploadTimes(int defaultVal) {
        if (!Settings2.containsKey(AppContextHolder.getContext(),
                "ad_san_stats_config")) {
            return defaultVal;
        }
        return Settings2.getInt(AppContextHolder.getContext(), "max_upload_times",
                defaultVal);
    }
}
