/*
 * Adapts a java.io.File to the VirtualFile abstraction. Metadata and directory operations go
 * straight to the File, while content I/O goes through a RandomAccessFile. open must be called
 * before read or write, which use the handle it stores, and close releases that handle. Child,
 * listing and parent lookups wrap their File results in new LocalFile instances.
 */
package app.file;

import app.util2.Assert;
import app.util2.IdGenerator;
import app.vfs.VirtualFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class LocalFile extends VirtualFile {

  private File file;
  /**
   * Null until open is called, and read and write throw IOException while it is still null.
   */
  private RandomAccessFile randomAccessFile;

  public LocalFile(File file) {
    Assert.assertNotNull(file);
    this.file = file;
  }

  public LocalFile(String path) {
    this.file = new File(path);
  }

  public LocalFile(LocalFile parent, String file) {
    // Resolves the child name against the parent's underlying File, not its absolute path string.
    this.file = new File(parent.file, file);
  }

  @Override
    public boolean isDirectory() {
    return file.isDirectory();
  }

  @Override
    public String getName() {
    return file.getName();
  }

  @Override
    public boolean delete() {
    return file.delete();
  }

  @Override
    public int read(byte[] data) throws IOException {
    if (randomAccessFile == null) {
      throw new IOException("Target file do not opened!");
    }
    return randomAccessFile.read(data);
  }

  @Override
    public void close() {
    IdGenerator.closeQuietly(randomAccessFile);
  }

  @Override
    public void write(byte[] data, int offset, int size) throws IOException {
    if (randomAccessFile == null) {
      throw new IOException("Target file do not opened!");
    }
    randomAccessFile.write(data, offset, size);
  }

  @Override
    public void open(OpenMode mode) throws FileNotFoundException {
    String modeString = (mode == OpenMode.Read ? "" : "");
    randomAccessFile = new RandomAccessFile(file, modeString);
  }

  @Override
    public void seek(OpenMode mode, long offset) throws IOException {
    // The offset counts from the start of the file, and the mode argument is not consulted.
    randomAccessFile.seek(offset);
  }

  @Override
    public boolean renameTo(VirtualFile file) {
    // The argument must be a LocalFile, because any other VirtualFile fails this cast.
    return this.file.renameTo(((LocalFile) file).file);
  }

  @Override
    public VirtualFile[] listFiles() {
    File[] localFiles = file.listFiles();
    // File.listFiles returns null when the path is not a readable directory, and that null is
    // passed on instead of an empty array.
    if (localFiles == null) {
      return null;
    }
    List<VirtualFile> files = new ArrayList<VirtualFile>();
    for (File localFile : localFiles) {
      files.add(new LocalFile(localFile));
    }
    return files.toArray(new VirtualFile[files.size()]);
  }

  @Override
    public boolean exists() {
    return file.exists();
  }

  @Override
    public boolean createNewFile() {
    try {
      return file.createNewFile();
    } catch (IOException e) {
      // An I/O failure is reported as false, the same result as when the file already exists.
      return false;
    }
  }

  @Override
    public File getFile() {
    return file;
  }

  @Override
    public long length() {
    return file.length();
  }

  @Override
    public VirtualFile getParent() {
    File parentFile = file.getParentFile();
    // A path with no parent component, such as a bare name, yields null.
    return parentFile != null ? new LocalFile(parentFile) : null;
  }

  @Override
    public String getAbsolutePath() {
    return file.getAbsolutePath();
  }

  @Override
    public boolean canWrite() {
    return file.canWrite();
  }

  @Override
    public boolean mkdirs() {
    return file.mkdirs();
  }
}
