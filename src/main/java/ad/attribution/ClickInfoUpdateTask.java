/*
 * Records a click on a loaded ad in the background. It stamps the stored entry for the ad id and
 * creative id with the current time and logs whether that update succeeded. It then saves the
 * click id and click info through ImpressionTracker.
 */
package ad.attribution;

import ads3.BackgroundTask;
import ad.request.AdData;
import ad.request.CreativeInfo;
import app.ads3.CleanupManager;
import app.util2.AppContextHolder;
import logging.LogUtil;

class ClickInfoUpdateTask extends BackgroundTask {
    final AdData adData;
    final String clickId;
    final String clickInfo;

    ClickInfoUpdateTask(String groupName, AdData adData, String clickId, String clickInfo) {
        super(groupName);
        this.adData = adData;
        this.clickId = clickId;
        this.clickInfo = clickInfo;
    }

    @Override
    public void execute() {
        CreativeInfo creative = adData.getCreativeInfo();
        // Without creative info nothing is stored at all, not even the click id and click info.
        if (creative == null) {
            return;
        }
        LogUtil.logDebug("AD.CPIProxy", "updateClickInfo  success  : " + CleanupManager.getStore(AppContextHolder.getContext())
                .updateClickInfo(adData.getAdId(), creative.getCreativeId(), System.currentTimeMillis()));
        ImpressionTracker.saveClickInfo(adData, clickId, clickInfo);
    }
}
