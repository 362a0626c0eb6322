/*
 * Handler task that sends a stored AdRecord through ReportSender once the given delay has passed.
 */
package ad.attribution;

import ads3.BackgroundTask;
import ad.sender.ReportSender;
import app.ads3.AdRecord;

class PendingReportTask extends BackgroundTask.HandlerTask {
    final AdRecord record;

    PendingReportTask(AdController2 controller, long delay, AdRecord record) {
        super(delay);
        this.record = record;
    }

    @Override
    public void onResult() {
        ReportSender.send(record);
    }
}
