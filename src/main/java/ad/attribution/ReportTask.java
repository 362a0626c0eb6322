/*
 * Persists an impression record in the background: it builds an AdRecord from the ad data and the
 * placement id and inserts it into the store. When ad stats are enabled, it also passes the record
 * to ReportRecorder.
 */
package ad.attribution;

import ads3.BackgroundTask;
import ad.report2.ReportRecorder;
import ad.request.AdData;
import app.adconfig.AdConfig2;
import app.ads3.AdRecord;
import app.ads3.CleanupManager;
import app.util2.AppContextHolder;

class ReportTask extends BackgroundTask {
    final AdData adData;
    final String placementId;

    ReportTask(AdData adData, String placementId) {
        this.adData = adData;
        this.placementId = placementId;
    }

    @Override
    public void execute() {
        try {
            AdRecord record = ImpressionTracker.buildAdRecord(adData, null, null, placementId);
            CleanupManager.getStore(AppContextHolder.getContext()).insert(record);
            if (AdConfig2.isAdStatsEnabled()) {
                ReportRecorder.record(adData, record);
            }
        } catch (Exception ignored) {
        }
    }
}
