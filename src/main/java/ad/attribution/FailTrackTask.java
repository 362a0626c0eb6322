/*
 * Marks a click's server-to-server tracking as failed in the local store, then reports it.
 * execute() finds a PortalConfig by two values taken from the CardClickCallback, and falls back to
 * a lookup by one value if that finds nothing. It overwrites the config's fields from the
 * callback, sets s2s_track_status to "0", saves it and sends a "failed" CPI click stat.
 */
package ad.attribution;

import ads3.BackgroundTask;
import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import app.stats.CpiStats;

class FailTrackTask extends BackgroundTask {
    final CardClickCallback callback;

    FailTrackTask(CardClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        try {
            PortalConfig config = CleanupManager.getStore(CardClickCallback.access$29000(callback)).findConfig(CardClickCallback.access$28700(callback), CardClickCallback.access$29100(callback));
            // Fallback lookup by a single key; if both lookups miss, nothing is saved or reported.
            if (config == null) {
                config = CleanupManager.getStore(CardClickCallback.access$29000(callback)).findConfig(CardClickCallback.access$29200(callback));
            }
            if (config != null) {
                config.adId = CardClickCallback.access$29100(callback);
                config.url = CardClickCallback.access$29200(callback);
                config.trackUrl = CardClickCallback.access$29300(callback);
                config.timestamp = CardClickCallback.access$28900(callback);
                config.status = CardClickCallback.access$29400(callback);
                config.retryCount = CardClickCallback.access$28800(callback);
                config.putExtra("s2s_track_status", "0");
                // updateTime records when the failure was marked, apart from the timestamp copied
                // from the callback.
                config.updateTime = System.currentTimeMillis();
                CleanupManager.getStore(CardClickCallback.access$29000(callback)).save(config);
                CpiStats.reportCpiClick(config.payload, CardClickCallback.access$29100(callback), CardClickCallback.access$28700(callback), "failed", 2, CardClickCallback.access$29200(callback));
            }
        } catch (Exception ignored) {
        }
    }
}
