package ad.attribution;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import ads3.TaskExecutor;
import app.ads3.CleanupManager;
import app.ads3.PortalConfig;

/**
 * An app was installed: when an ad's click led to it (its package record has a click time), the
 * time from the click to the install is reported (DelayClickTask).
 */
public class CpiReceiverTask extends AsyncTask<Void, Void, Void> {

    final Context context;
    final String packageName;
    long installDelay = -1;

    public CpiReceiverTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    static long access$28700(CpiReceiverTask task) {
        return task.installDelay;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PortalConfig config = CleanupManager.getStore(context).getPortalConfig(packageName, "");
        if (config != null && !TextUtils.isEmpty(config.clickTime)) {
            try {
                installDelay = System.currentTimeMillis() - Long.parseLong(config.clickTime);
                TaskExecutor.getInstance().submit(new DelayClickTask(this, 0));
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }
}
