/*
 * Runs as a handler task and fans a URL list out into one background ClickUrlTask per URL. All of
 * them share this batch's event type, ad key and callback.
 */
package ad.attribution;

import ads3.BackgroundTask;
import ads3.TaskExecutor;
import app.util2.IdGenerator;
import java.util.Iterator;
import java.util.List;

class ClickUrlBatch extends BackgroundTask.HandlerTask {
    final List urls;
    final AdEventType type;
    final String adKey;
    final EventTracker.Callback callback;

    ClickUrlBatch(final List urls, final AdEventType type, final String adKey,
                   final EventTracker.Callback callback) {
        this.urls = urls;
        this.type = type;
        this.adKey = adKey;
        this.callback = callback;
    }

    @Override
    public void onResult() {
        // One id per batch, not per URL, so every report from this batch carries the same id.
        final String id = IdGenerator.newId();
        final Iterator iterator = this.urls.iterator();
        while (iterator.hasNext()) {
            final String url = (String) iterator.next();
            // The callback therefore fires once per URL, not once for the batch, in whatever order
            // TaskExecutor completes them.
            TaskExecutor.getInstance().submit(new ClickUrlTask(this, "Report.Urls", url, id));
        }
    }
}
