package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * ValueAppender is used for appending primitives to the writer.
 *
 */
public interface ValueAppender {
  /**
   * Append string to the writer.
   *
   * @param value string.
   * @throws IOException thrown by writer.
   */
  @NonNull
  ValueAppender add(@Nullable String value) throws IOException;

  /**
   * Append int to the writer.
   *
   * @param value int.
   * @throws IOException thrown by writer.
   */
  @NonNull
  ValueAppender add(int value) throws IOException;

  /**
   * Append long to the writer.
   *
   * @param value long.
   * @throws IOException thrown by writer.
   */
  @NonNull
  ValueAppender add(long value) throws IOException;

  /**
   * Append double to the writer.
   *
   * @param value double.
   * @throws IOException thrown by writer.
   */
  @NonNull
  ValueAppender add(double value) throws IOException;

  /**
   * Append boolean to the writer.
   *
   * @param value boolean.
   * @throws IOException thrown by writer.
   */
  @NonNull
  ValueAppender addBoolean(boolean value) throws IOException;

  /**
   * Append float to the writer.
   *
   * @param value float.
   * @throws IOException thrown by writer.
   */
  @NonNull
  ValueAppender addFloat(float value) throws IOException;

  /**
   * Appends byte array to the writer.
   *
   * @param value byte array.
   * @throws IOException thrown by writer.
   */
  @NonNull
  ValueAppender addBytes(@NonNull byte[] value) throws IOException;
}
