package app.util2;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * Storage space figures for stats.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static File getDataDir(Context context) {
        return context.getFilesDir();
    }

    /** Free bytes of the file system holding the folder, as text ("" on error). */
    public static String freeSpace(File dir) {
        try {
            return String.valueOf(new StatFs(dir.getAbsolutePath()).getAvailableBytes());
        } catch (Exception e) {
            return "";
        }
    }
}
