package server;

import ad.config.UrlConfig;
import app.util2.AppContextHolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Where the SDK's servers are. The setting "server_host" (prefs "server_hosts", else the manifest
 * meta-data of that name) holds the servers' base URL; without it the URLs of UrlConfig stand.
 */
public final class HostConfig {

    public static final String PREFS = "server_hosts";
    public static final String KEY_HOST = "server_host";

    private HostConfig() {
    }

    /** The servers' base URL from the setting, or "" when none is set. */
    public static String getBaseUrl() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        String url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, null);
        if (TextUtils.isEmpty(url)) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                url = meta == null ? null : meta.getString(KEY_HOST);
            } catch (PackageManager.NameNotFoundException e) {
                url = null;
            }
        }
        return url == null ? "" : url;
    }

    /** The cloud-config URL. */
    public static String getHost() {
        String base = getBaseUrl();
        return TextUtils.isEmpty(base) ? UrlConfig.getProtectHost() : UrlConfig.getConfigUrl("protect_host", base + "/config");
    }
}
