/*
 * Background step of ClickUrlBatch that reports one URL and hands EventTracker's result to the
 * batch callback, if there is one.
 */
package ad.attribution;

import ads3.BackgroundTask;

class ClickUrlTask extends BackgroundTask {
    final ClickUrlBatch batch;
    final String url;
    final String id;

    ClickUrlTask(final ClickUrlBatch batch, final String name, final String url, final String id) {
        super(name);
        this.batch = batch;
        this.url = url;
        this.id = id;
    }

    @Override
    public void execute() {
        // The boolean goes to onComplete unchanged, unlike AttributionManager.ClickCallback, whose
        // argument signals failure.
        final boolean ok = EventTracker.reportUrl(this.url, this.id, this.batch.type, this.batch.adKey);
        if (this.batch.callback != null) {
            this.batch.callback.onComplete(ok);
        }
    }
}
