/*
 * Works like ClickUrlBatch but without a callback. When run, it submits one ReportUrlTask per URL,
 * all sharing one newly generated id, the event type and the ad key, and no caller learns whether
 * the reports succeeded.
 */
package ad.attribution;

import ads3.BackgroundTask;
import ads3.TaskExecutor;
import app.util2.IdGenerator;
import java.util.Iterator;
import java.util.List;

class ReportUrlBatch extends BackgroundTask.HandlerTask {
    final List urls;
    final AdEventType type;
    final String adKey;

    ReportUrlBatch(final List urls, final AdEventType type, final String adKey) {
        this.urls = urls;
        this.type = type;
        this.adKey = adKey;
    }

    @Override
    public void onResult() {
        final String id = IdGenerator.newId();
        final Iterator iterator = this.urls.iterator();
        while (iterator.hasNext()) {
            final String url = (String) iterator.next();
            TaskExecutor.getInstance().submit(new ReportUrlTask(this, "Report.Urls", url, id));
        }
    }
}
