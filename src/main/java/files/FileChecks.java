package files;

import java.io.File;

/**
 * Checks of a file path.
 */
public final class FileChecks {

    private final File file;

    private FileChecks(File file) {
        this.file = file;
    }

    public static FileChecks forPath(String path) {
        return new FileChecks(new File(path));
    }

    public boolean exists() {
        return file.exists();
    }
}
