package app.util2;

import android.content.Context;
import android.text.TextUtils;

/**
 * Values the SDK keeps for its requests and events (user agent, ip, consent, extras, oaid, cloud
 * config parts, values recorded by key), in the SDK's preferences.
 */
public final class AdEventSender {

    private static volatile String ip;
    private static volatile Boolean consent;

    private AdEventSender() {
    }

    private static AppStorage storage() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : new AppStorage(context, "san_values");
    }

    private static String get(String key) {
        AppStorage s = storage();
        return s == null ? "" : s.getString(key, "");
    }

    private static void put(String key, String value) {
        AppStorage s = storage();
        if (s != null) s.putString(key, value == null ? "" : value);
    }

    public static void cacheUserAgent(String ua) {
        put("user_agent", ua);
    }

    public static String getUserAgent() {
        return get("user_agent");
    }

    public static String getIp() {
        return ip == null ? "" : ip;
    }

    public static void setIp(String value) {
        ip = value;
    }

    public static void setConsent(boolean value) {
        consent = value;
    }

    /** The consent set in this run wins over the stored one. */
    public static boolean resolveConsent(boolean stored) {
        return consent != null ? consent : stored;
    }

    public static String getLocalExtras() {
        return get("local_extras");
    }

    public static void setLocalExtras(String extras) {
        put("local_extras", extras);
    }

    public static void setCptConfig(String config) {
        put("cpt_config", config);
    }

    public static void setOfflineConfig(String config) {
        put("offline_config", config);
    }

    public static String getLayerConfigVersion() {
        Context context = AppContextHolder.getContext();
        return context == null ? "" : Settings2.getString(context, "layer_config_version");
    }

    public static void saveOaid(String oaid) {
        put("oaid", oaid);
    }

    public static String getSavedOaid() {
        return get("oaid");
    }

    /** Records a value under a key (e.g. an ad's media url under its id). */
    public static void send(String key, String value) {
        if (!TextUtils.isEmpty(key)) put(key, value);
    }

    /** Records the app name found for a url. */
    public static void sendEvent(String appName, String url) {
        send(url, appName);
    }

    public static String getValue(String key) {
        return get(key);
    }

    public static String getPortal(String region) {
        return get(region + "portal");
    }
}
