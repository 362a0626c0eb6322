/*
 * Background task that runs CloudConfigManager.doSync with the app context, the given reason and
 * force flag. The first string goes to the BackgroundTask constructor.
 */
package ad.loader;

import ads3.BackgroundTask;
import app.util2.AppContextHolder;

class LoadRequestTask extends BackgroundTask {
        final CloudConfigManager manager;
        final boolean forceSync;
        final String reason;

        LoadRequestTask(CloudConfigManager cloudConfigManager, String str, String str2, boolean z) {
            super(str);
            this.manager = cloudConfigManager;
            this.reason = str2;
            this.forceSync = z;
        }

    @Override
    public void execute() {
        this.manager.doSync(AppContextHolder.getContext(), this.reason, this.forceSync);
    }
}
