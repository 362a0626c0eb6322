/*
 * Reports one URL under a shared id, taking the event type and tag from the owning ReportUrlsTask.
 * EventTracker's result is dropped.
 */
package ad.attribution;

import ads3.BackgroundTask;

class ReportUrlPairTask extends BackgroundTask {
    final ReportUrlsTask task;
    final String url;
    final String id;

    ReportUrlPairTask(final ReportUrlsTask task, final String name, final String url, final String id) {
        super(name);
        this.task = task;
        this.url = url;
        this.id = id;
    }

    @Override
    public void execute() {
        EventTracker.reportUrl(this.url, this.id, this.task.eventType, this.task.requestTag);
    }
}
