/*
 * Process-wide singleton that starts the CPI tracking machinery. init() starts a named
 * HandlerThread on first use and registers a receiver for package added and removed broadcasts. It
 * then sets up tracking through LogTags, triggers a report, and starts EventHub even if an earlier
 * step threw. getExecutor() exposes a shared cached thread pool for other code to run work on.
 */
package ad.attribution;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ad.install.EventHub;
import ad.install.TrackManager;
import logging.LogUtil;
import san.appreceiver.PackageChangeReceiver;

public class CpiManager {
    /**
     * Created with the singleton; the cached pool adds threads on demand and reuses idle ones.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    private HandlerThread handlerThread;
    private PackageChangeReceiver packageReceiver;
    /**
     * volatile so that the double-checked locking in getInstance() publishes a fully built
     * instance.
     */
    private static volatile CpiManager instance;

    private CpiManager() {
    }

    public static CpiManager getInstance() {
        if (instance == null) {
            synchronized (CpiManager.class) {
                if (instance == null) {
                    instance = new CpiManager();
                }
            }
        }
        return instance;
    }

    /**
     * The thread is created and started only on first use, so later init() calls reuse it.
     */
    private void ensureHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("AD.CPI.Manager");
            handlerThread.start();
        }
    }

    public void init(Context context) {
        try {
            ensureHandlerThread();

            packageReceiver = new PackageChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // The package scheme is needed for these broadcasts to match, because their data is a
            // package: URI.
            filter.addDataScheme("package");
            context.registerReceiver(packageReceiver, filter);

            LogTags.initTracking();
            TrackManager.triggerReport(true);

            LogUtil.logVerbose("AD.CPI.Manager", "init success");
        } catch (Exception e) {
            LogUtil.logWarn("AD.CPI.Manager", "init failure");
        }

        // Outside the try, so EventHub starts even when setup failed.
        EventHub.getInstance().start();
    }

    public Executor getExecutor() {
        return executor;
    }
}
