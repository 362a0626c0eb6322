/*
 * Handler task that, after the given delay, asks an AdController2 to report a stored AdRecord; it
 * holds the controller and the record until it runs.
 */
package ad.attribution;

import ads3.BackgroundTask;
import app.ads3.AdRecord;

class DelayedReportTask extends BackgroundTask.HandlerTask {
    final AdController2 controller;
    final AdRecord record;

    DelayedReportTask(AdController2 controller, long delay, AdRecord record) {
        super(delay);
        this.controller = controller;
        this.record = record;
    }

    @Override
    public void onResult() {
        controller.report(record);
    }
}
