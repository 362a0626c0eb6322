package app.vfs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** A file that can be listed, renamed and opened for random-access reads and writes (app.file.LocalFile). */
public abstract class VirtualFile {

    public enum OpenMode {
        Read,
        Write
    }

    public abstract boolean isDirectory();

    public abstract String getName();

    public abstract boolean delete();

    public abstract int read(byte[] data) throws IOException;

    public abstract void close();

    public abstract void write(byte[] data, int offset, int size) throws IOException;

    public abstract void open(OpenMode mode) throws FileNotFoundException;

    public abstract void seek(OpenMode mode, long offset) throws IOException;

    public abstract boolean renameTo(VirtualFile file);

    public abstract VirtualFile[] listFiles();

    public abstract boolean exists();

    public abstract boolean createNewFile();

    public abstract File getFile();

    public abstract long length();

    public abstract VirtualFile getParent();

    public abstract String getAbsolutePath();

    public abstract boolean canWrite();

    public abstract boolean mkdirs();
}
