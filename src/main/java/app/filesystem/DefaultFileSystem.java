/*
 * Implements okhttp's FileSystem on java.io.File and Okio, creating missing parent directories
 * when a file is opened for writing.
 */
package app.filesystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.internal.io.FileSystem;
import okio.Okio;
import okio.Sink;
import okio.Source;

class DefaultFileSystem implements FileSystem {


  @Override
  public Source source(File file) throws FileNotFoundException {
    return Okio.source(file);
  }

  @Override public Sink sink(File file) throws FileNotFoundException {
    // If the first open fails, the parent directories are created and the open is retried once; a
    // second failure propagates.
    try {
      return Okio.sink(file);
    } catch (FileNotFoundException e) {
      file.getParentFile().mkdirs();
      return Okio.sink(file);
    }
  }

  @Override public Sink appendingSink(File file) throws FileNotFoundException {
    try {
      return Okio.appendingSink(file);
    } catch (FileNotFoundException e) {
      file.getParentFile().mkdirs();
      return Okio.appendingSink(file);
    }
  }

  @Override public void delete(File file) throws IOException {
    // If delete() fails, make sure it's because the file didn't exist!
    if (!file.delete() && file.exists()) {
      throw new IOException(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + file);
    }
  }

  @Override public void deleteContents(File directory) throws IOException {
    // listFiles returns null when the path is not a readable directory, and that is reported as an
    // IOException. Subdirectories are emptied before they are deleted, the directory itself is
    // kept, and the first failure stops the loop.
    File[] files = directory.listFiles();
    if (files == null) {
      throw new IOException(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + directory);
    }
    for (File file : files) {
      if (file.isDirectory()) deleteContents(file);
      if (!file.delete()) {
        throw new IOException(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + file);
      }
    }
  }

  @Override public boolean exists(File file) {
    return file.exists();
  }

  /**
   * File.length returns 0 for a missing file.
   */
  @Override public long size(File file) {
    return file.length();
  }

  @Override public void rename(File from, File to) throws IOException {
    // The target is removed first so an existing file cannot block renameTo; a target that is
    // already absent is not an error.
    delete(to);
    if (!from.renameTo(to)) {
      throw new IOException(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + from + WSStringDecoder.StringDecoder.e(new byte[]{}, "") + to);
    }
  }

}
