package ad.install;

import logging.LogUtil;

/**
 * The observer's listener: a downloaded file of an expected app is reported once it is complete.
 */
class ApkDownloadListener implements ApkDirObserver.ApkListener {
    final ApkDirObserver observer;

    ApkDownloadListener(ApkDirObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onApkChanged(ApkDirObserver.ApkInfo apkInfo, String path) {
        ApkDirObserver.notifyApkReadyFor(observer, apkInfo, path);
    }

    @Override
    public void onApkReady(ApkDirObserver.ApkInfo apkInfo, String path) {
        ApkDirObserver.notifyApkReadyFor(observer, apkInfo, path);
    }

    @Override
    public void onRemoved(String path) {
        LogUtil.logDebug("AD.ApkObserver", "removed " + path);
    }
}
