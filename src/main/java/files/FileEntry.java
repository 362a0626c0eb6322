package files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A file or folder by path (what ApkDirObserver unzips split APKs into).
 */
public class FileEntry {
    private final File file;

    public FileEntry(String path) {
        this.file = new File(path);
    }

    public FileEntry(File file) {
        this.file = file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public String getFileName() {
        return file.getName();
    }

    /** The folder's entries, none for a plain file. */
    public List<FileEntry> listEntries() {
        List<FileEntry> list = new ArrayList<>();
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                list.add(new FileEntry(f));
            }
        }
        return list;
    }
}
