package ad.install;

import ads3.BackgroundTask;
import util.ApkFileUtils;

/**
 * A file was written or moved into the folder: an app file is loaded (ApkLoadTask) once its
 * events settle.
 */
class ApkCheckTask extends BackgroundTask {
    final ApkDirObserver observer;
    final String path;

    ApkCheckTask(ApkDirObserver observer, String path) {
        this.observer = observer;
        this.path = path;
    }

    @Override
    public void execute() {
        if (path != null && (path.endsWith(".apk") || ApkFileUtils.isSapk(path))) {
            ApkDirObserver.scheduleEventFor(observer, path);
        }
    }
}
