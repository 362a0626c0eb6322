package app.url;

import ad.config.UrlConfig;
import server.HostConfig;

import android.text.TextUtils;

/**
 * The MADS ad-request URL: UrlConfig's "mads_web_host", whose default is the ad path on the
 * servers that server.HostConfig names.
 */
public final class AdUrlConfig {

    private AdUrlConfig() {
    }

    public static String getAdUrl() {
        String base = HostConfig.getBaseUrl();
        return TextUtils.isEmpty(base) ? UrlConfig.getAdsUrl() : UrlConfig.getConfigUrl("mads_web_host", base + "/ads");
    }
}
