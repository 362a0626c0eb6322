/*
 * Background task that, after the given delay, flushes the portal config's values through the
 * CleanupManager bound to the application context.
 */
package ad.report2;

import app.util2.AppContextHolder;

import ads3.BackgroundTask;

import app.ads3.CleanupManager;
import app.ads3.PortalConfig;

class FlushStatsTask extends BackgroundTask {
    final PortalConfig config;

    FlushStatsTask(long delay, PortalConfig cfg) {
        super(delay);
        this.config = cfg;
    }

    @Override
    public void execute() {
        CleanupManager.getInstance(AppContextHolder.getContext()).flush(config.values);
    }
}
