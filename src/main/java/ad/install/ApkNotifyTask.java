package ad.install;

import ads3.BackgroundTask;

/**
 * An expected app finished downloading: its stage XZ_FINISH is recorded (EventHub) and it is no
 * longer expected.
 */
class ApkNotifyTask extends BackgroundTask {
    final ApkDirObserver observer;
    final String fileName;
    final String apkPath;
    final ApkDirObserver.ApkInfo apkInfo;

    ApkNotifyTask(ApkDirObserver observer, String fileName, String apkPath, ApkDirObserver.ApkInfo apkInfo) {
        this.observer = observer;
        this.fileName = fileName;
        this.apkPath = apkPath;
        this.apkInfo = apkInfo;
    }

    @Override
    public void execute() {
        EventHub.getInstance().report(apkInfo, ReportStage.XZ_FINISH, ApkDirObserver.getWatchPath(observer) + fileName);
        ApkDirObserver.removeApkInfoFor(observer, apkInfo);
    }
}
