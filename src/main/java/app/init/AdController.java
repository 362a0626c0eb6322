package app.init;

import android.app.Activity;

import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import ads3.BackgroundTask;

/**
 * Auto start of a promoted app: shortly after an activity of this app comes to the front, the
 * first app installed through an ad that was not started yet is opened once.
 */
class AdController extends BackgroundTask {

    private final Activity activity;

    AdController(long delayMillis, Activity activity) {
        super(delayMillis);
        this.activity = activity;
    }

    @Override
    public void execute() {
        CleanupManager store = CleanupManager.getInstance(activity);
        for (PortalConfig config : store.getConfigs()) {
            if (config.ttl == PortalConfig.Status.AZ_SUCCESS.getCode() && !config.marked) {
                config.marked = true;
                store.save(config);
                AutoStartHelper.launchApp(activity, config.key, config.payload);
                return;
            }
        }
    }
}
