package ad.install;

import java.io.File;

import ads3.BackgroundTask;
import files.FileEntry;
import util.ApkFileUtils;

/**
 * Reads the package of a complete app file (the base.apk of a split bundle) and, when it is an
 * expected app, tells the listener.
 */
class ApkLoadTask extends BackgroundTask {
    final ApkDirObserver observer;
    final String path;

    ApkLoadTask(ApkDirObserver observer, String path) {
        this.observer = observer;
        this.path = path;
    }

    @Override
    public void execute() {
        ApkDirObserver.ApkInfo info;
        if (ApkFileUtils.isSapk(path)) {
            File out = new File(ApkDirObserver.getContext(observer).getCacheDir(),
                    "sapk/" + ApkDirObserver.getSapkNameFor(observer, path));
            out.mkdirs();
            info = ApkDirObserver.extractBaseInfoFor(observer, new FileEntry(path), new FileEntry(out));
        } else {
            info = ApkDirObserver.getApkInfoByPathFor(observer, path);
        }
        ApkDirObserver.ApkListener listener = ApkDirObserver.getListener(observer);
        if (info != null && listener != null) {
            listener.onApkChanged(info, path);
        }
    }
}
