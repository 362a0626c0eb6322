/*
 * Startup job that flushes pending events into the store and then removes the previous self-check
 * file.
 */
package ad.report;

import app.event.EventStore;
import ads3.BackgroundTask;

import android.content.Context;

class StartLoadTask extends BackgroundTask {

    final Context context;

    StartLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        EventStore.getInstance().flush();
        ReportManager.deleteSelfCheckFile(this.context);
    }
}
