package ad.source;

import android.text.TextUtils;

import java.io.File;

import app.file.LocalFile;
import app.util2.AppContextHolder;
import app.vfs.VirtualFile;

/**
 * The source cache's files: one cache file per remote path under the app's files folder, named by
 * the path's hash, and a download file beside it that holds a load until it is complete.
 */
final class BatteryUtils {
    private BatteryUtils() {
    }

    private static File cacheDir() {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "san_source");
        dir.mkdirs();
        return dir;
    }

    static boolean isAvailable() {
        try {
            return cacheDir().canWrite();
        } catch (Exception e) {
            return false;
        }
    }

    static VirtualFile getCacheFile(String path) {
        return new LocalFile(new File(cacheDir(), String.valueOf(path.hashCode())));
    }

    static VirtualFile getDownloadFile(String path) {
        return new LocalFile(new File(cacheDir(), path.hashCode() + ".tmp"));
    }

    static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String filePath = path.startsWith("file://") ? path.substring(7) : path;
        return new File(filePath).exists();
    }

    static boolean isRemoteSource(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
