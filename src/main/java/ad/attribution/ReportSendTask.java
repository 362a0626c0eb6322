/*
 * Delayed handler task that passes its stored AdRecord to ReportSender when it runs.
 */
package ad.attribution;

import ads3.BackgroundTask;
import ad.sender.ReportSender;
import app.ads3.AdRecord;

class ReportSendTask extends BackgroundTask.HandlerTask {
    final AdRecord record;

    ReportSendTask(AdController2 controller, long delay, AdRecord record) {
        super(delay);
        this.record = record;
    }

    @Override
    public void onResult() {
        ReportSender.send(record);
    }
}
