package ad.report2;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;

import ad.attribution.AdEventType;
import ad.attribution.EventTracker;
import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import app.util2.AppContextHolder;
import logging.LogUtil;
import network.UrlUtils;

/**
 * Reports the install of an ad's app: the package record's track url is sent (CPI_REPORT); once
 * it went through, the record is marked installed (Status.AZ_SUCCESS).
 */
public class ReportSender {

    public static void sendForPackage(Context context, PortalConfig config, String packageName) {
        if (config == null || !UrlUtils.isUrl(config.trackUrl)) {
            LogUtil.logDebug("AD.ReportSender", "no track url for " + packageName);
            return;
        }
        EventTracker.track(Collections.singletonList(config.trackUrl), AdEventType.CPI_REPORT, config.adId, ok -> {
            if (ok) {
                config.ttl = PortalConfig.Status.AZ_SUCCESS.getCode();
                config.updateTime = System.currentTimeMillis();
                CleanupManager.getStore(context).save(config);
            }
        });
    }

    /** An offline record whose app file is on the storage. */
    public static void sendItem(PortalConfig config) {
        if (config != null && !TextUtils.isEmpty(config.key)) {
            sendForPackage(AppContextHolder.getContext(), config, config.key);
        }
    }
}
