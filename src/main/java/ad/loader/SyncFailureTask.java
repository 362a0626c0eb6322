/*
 * Handles a bad sync response by logging it and running CloudConfigManager.doSync again, with
 * reason BAD_RESP and the force flag set to true.
 */
package ad.loader;

import ads3.BackgroundTask;
import android.content.Context;
import logging.LogUtil;

class SyncFailureTask extends BackgroundTask {
        final Context context;
        final CloudConfigManager manager;

        SyncFailureTask(CloudConfigManager cloudConfigManager, Context context) {
            this.manager = cloudConfigManager;
            this.context = context;
        }

    @Override
    public void execute() throws Exception {
        LogUtil.logDebug("Cloud.Manager", "#syncData: BAD_RESP");
        this.manager.doSync(this.context, "BAD_RESP", true);
    }
}
