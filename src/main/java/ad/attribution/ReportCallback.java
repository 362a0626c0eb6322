/*
 * Handles the outcome of sending a ClickEffectTask's URLs: on failure it stores them as an
 * ActionRecord, and on success it does nothing.
 */
package ad.attribution;

import ad.install.TrackingClient;
import app.ads3.ActionRecord;
import app.ads3.CleanupManager;
import app.util2.AppContextHolder;

class ReportCallback implements TrackingClient.Callback {
    final ClickEffectTask task;

    ReportCallback(ClickEffectTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(boolean success) {
        if (!success) {
            ActionRecord record = new ActionRecord();
            // Reads the task's list at callback time, so the record includes the URLs that
            // execute() appended.
            record.setUrls(task.urls);
            CleanupManager.getStore(AppContextHolder.getContext()).save(record);
        }
    }
}
