package ad.sender;

import ad.attribution.AdEventType;
import ad.attribution.EventTracker;
import app.ads3.AdRecord;

/**
 * Sends the tracking urls of an ad record (CPI_REPORT).
 */
public class ReportSender {

    public static void send(AdRecord record) {
        if (record == null || record.trackingUrls == null || record.trackingUrls.isEmpty()) {
            return;
        }
        EventTracker.track(record.trackingUrls, AdEventType.CPI_REPORT, record.adId, null);
    }
}
