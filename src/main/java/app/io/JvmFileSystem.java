/*
 * Implements FileSystem directly on java.io.File, delegating stream creation to ContextHelper. The
 * two sink methods retry once after creating missing parent directories, while delete,
 * deleteContents and rename turn failed file operations into an IOException that names the path.
 */
package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import fileio.ContextHelper;
import fileio.DeviceInfo;
import fileio.DataSink;
import strings.StringDecoder;

/** A {@link FileSystem} based on {@code java.io.File}. */
class JvmFileSystem implements FileSystem {
  @Override public DataSink appendingSink(File file) throws FileNotFoundException {
    try {
      return ContextHelper.appendingSink(file);
    } catch (FileNotFoundException e) {
      // The first failure may be due to absent parent directories, so they are created and the
      // open retried once; a second FileNotFoundException propagates to the caller.
      file.getParentFile().mkdirs();
      return ContextHelper.appendingSink(file);
    }
  }

  @Override public void delete(File file) throws IOException {
    // If delete() fails, make sure it's because the file didn't exist!
    if (!file.delete() && file.exists()) {
      throw new IOException(StringDecoder.decode(new byte[]{}, "") + file);
    }
  }

  @Override public void deleteContents(File directory) throws IOException {
    File[] files = directory.listFiles();
    // listFiles returns null when the path is not a directory or cannot be read, so that case is
    // an error rather than an empty listing.
    if (files == null) {
      throw new IOException(StringDecoder.decode(new byte[]{}, "") + directory);
    }
    for (File file : files) {
      // Subdirectories are emptied first because File.delete only removes empty directories; the
      // first entry that cannot be deleted stops the walk, leaving the remaining entries in place.
      if (file.isDirectory()) {
        deleteContents(file);
      }
      if (!file.delete()) {
        throw new IOException(StringDecoder.decode(new byte[]{}, "") + file);
      }
    }
  }

  @Override public boolean exists(File file) {
    return file.exists();
  }

  @Override public void rename(File from, File to) throws IOException {
    // Clears the target first because File.renameTo may fail when the destination exists; a target
    // that is already absent is accepted by delete.
    delete(to);
    if (!from.renameTo(to)) {
      throw new IOException(StringDecoder.decode(new byte[]{}, "") + from + StringDecoder.decode(new byte[]{}, "") + to);
    }
  }

  @Override public DataSink sink(File file) throws FileNotFoundException {
    try {
      return ContextHelper.sink(file);
    } catch (FileNotFoundException e) {
      file.getParentFile().mkdirs();
      return ContextHelper.sink(file);
    }
  }

  @Override public long size(File file) {
    // File.length returns 0 for a missing file, so a zero size does not distinguish an absent file
    // from an empty one.
    return file.length();
  }

  @Override public DeviceInfo source(File file) throws FileNotFoundException {
    return ContextHelper.source(file);
  }
}
