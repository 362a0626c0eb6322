package ad.install;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import app.util2.AppContextHolder;
import logging.LogUtil;

/**
 * The download side of the install tracking: start() watches the download folder
 * (ApkDirObserver); dispatch() makes an app (of an ad click) expected there; each stage of it is
 * kept on the app's package record (PortalConfig), which TrackManager reports.
 */
public class EventHub {

    private static final String TAG = "AD.EventHub";
    private static volatile EventHub instance;
    private ApkDirObserver observer;

    public static EventHub getInstance() {
        if (instance == null) {
            synchronized (EventHub.class) {
                if (instance == null) {
                    instance = new EventHub();
                }
            }
        }
        return instance;
    }

    /** The watched folder: the public Download folder. */
    static String downloadDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public synchronized void start() {
        Context context = AppContextHolder.getContext();
        String dir = downloadDir();
        if (observer != null || context == null || TextUtils.isEmpty(dir)) {
            return;
        }
        observer = new ApkDirObserver(context, dir);
        observer.startWatching();
        LogUtil.logDebug(TAG, "#start watching " + dir);
    }

    /** An app of an ad click is expected in the download folder. */
    public void dispatch(ApkDirObserver.ApkInfo apkInfo) {
        if (apkInfo == null || TextUtils.isEmpty(apkInfo.packageName)) {
            return;
        }
        synchronized (this) {
            if (observer != null) {
                observer.addApkInfo(apkInfo);
            }
        }
        report(apkInfo, ReportStage.START_XZ, apkInfo.filePath);
    }

    /** Keeps the stage (and the file) on the app's package record. */
    void report(ApkDirObserver.ApkInfo apkInfo, ReportStage stage, String path) {
        Context context = AppContextHolder.getContext();
        if (context == null || apkInfo == null || TextUtils.isEmpty(apkInfo.packageName)) {
            return;
        }
        CleanupManager store = CleanupManager.getStore(context);
        PortalConfig config = store.getPortalConfig(apkInfo.packageName, "");
        if (config == null) {
            config = new PortalConfig(apkInfo.packageName);
            config.state = PortalConfig.State.ACTIVE.getValue();
        }
        if (!TextUtils.isEmpty(path)) {
            config.path = path;
        }
        if (stage == ReportStage.XZ_FINISH) {
            config.state = PortalConfig.State.XZ_SUCCESS.getValue();
        }
        config.putExtra("stage", String.valueOf(stage.getValue()));
        config.updateTime = System.currentTimeMillis();
        store.save(config);
        LogUtil.logDebug(TAG, "#report " + stage + " " + apkInfo.packageName);
    }
}
