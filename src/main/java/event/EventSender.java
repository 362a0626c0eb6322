package event;

import android.content.Context;
import android.text.TextUtils;

import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import logging.LogUtil;

/**
 * Keeps the promoted app of a click that opens the market as a package record (PortalConfig,
 * state ACTIVE), so that its install (san.appreceiver.AdError) is attributed to the ad.
 */
public class EventSender {

    public static void send(Context context, ProductInfo info) {
        if (context == null || info == null || TextUtils.isEmpty(info.packageName)) {
            return;
        }
        PortalConfig config = new PortalConfig(info.packageName);
        config.adId = info.adId == null ? "" : info.adId;
        config.url = info.landingUrl == null ? "" : info.landingUrl;
        config.payload = info.trackerInfo == null ? "" : info.trackerInfo;
        config.path = info.installPath == null ? "" : info.installPath;
        config.versionName = info.versionLabel == null ? "" : info.versionLabel;
        config.versionCode = info.versionCodeRaw;
        config.adType = info.category == null ? "" : info.category;
        config.state = PortalConfig.State.ACTIVE.getValue();
        config.clickTime = String.valueOf(System.currentTimeMillis());
        config.timestamp = System.currentTimeMillis();
        config.putExtra("pid", info.placementKey);
        config.putExtra("placement_id", info.metaPlacementKey);
        config.putExtra("portal", info.portal);
        config.putExtra("rid", info.dirPath);
        config.putExtra("cid", info.extra);
        config.putExtra("cpiparam", info.checksum);
        CleanupManager.getStore(context).save(config);
        LogUtil.logDebug("Event.Sender", "#send " + info.packageName + " ad " + info.adId);
    }
}
