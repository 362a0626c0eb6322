/*
 * Fans a list of report URLs out to separate background tasks, one per URL, and all of them share
 * one request id.
 */
package ad.attribution;

import ads3.BackgroundTask;
import ads3.TaskExecutor;
import app.util2.IdGenerator;

import java.util.List;

class ReportUrlsTask extends BackgroundTask.HandlerTask {
    final List urls;
    final AdEventType eventType;
    final String requestTag;

    ReportUrlsTask(List urls, AdEventType eventType, String requestTag) {
        this.urls = urls;
        this.eventType = eventType;
        this.requestTag = requestTag;
    }

    @Override
    public void onResult() {
        // A single id for the whole batch, generated when onResult runs, not one per URL.
        String requestId = IdGenerator.generateId();
        // The raw List is cast to List<String>, so an element that is not a String throws
        // ClassCastException inside the loop.
        for (String url : (List<String>) urls) {
            TaskExecutor.getInstance().submit(new ReportUrlPairTask(
                    this, "Report.Urls", url, requestId));
        }
    }
}
