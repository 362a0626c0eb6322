/*
 * Checks whether a relative path exists under the external storage's Android/data directory and,
 * when writable access is not requested, also under Android/obb. Any exception during the lookup
 * counts as not found.
 */
package app.util2;

import android.os.Environment;

import java.io.File;

import files.FileChecks;

public class ExternalStorageUtils {

    public static boolean existsInExternalStorage(String filePath, boolean writableDirectoryAccess) {
        try {
            String dataPath = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data").getAbsolutePath();
            FileChecks massFileChecks = FileChecks.forPath(dataPath + File.separator + filePath);
            if (massFileChecks.exists()) {
                return true;
            }

            // The obb directory is searched only for read checks, e.g. "pkg/file" with
            // writableDirectoryAccess false tests Android/data/pkg/file and then
            // Android/obb/pkg/file.
            if (!writableDirectoryAccess) {
                String obbPath = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "obb").getAbsolutePath();
                massFileChecks = FileChecks.forPath(obbPath + File.separator + filePath);
                if (massFileChecks.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // NO-OP
        }

        // Reached when neither location exists or a lookup threw.
        return false;
    }

}
