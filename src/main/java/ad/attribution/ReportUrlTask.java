/*
 * Background step of ReportUrlBatch that reports one URL with the batch's shared id, event type
 * and ad key, and ignores whether it succeeded.
 */
package ad.attribution;

import ads3.BackgroundTask;

class ReportUrlTask extends BackgroundTask {
    final ReportUrlBatch batch;
    final String url;
    final String id;

    ReportUrlTask(final ReportUrlBatch batch, final String name, final String url, final String id) {
        super(name);
        this.batch = batch;
        this.url = url;
        this.id = id;
    }

    @Override
    public void execute() {
        EventTracker.reportUrl(this.url, this.id, this.batch.type, this.batch.adKey);
    }
}
