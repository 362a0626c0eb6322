package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Writer;

/**
 * ObjectEncoder is used to encode {@code Object}s and primitives using {@link Writer}.
 *
 */
public interface ObjectEncoder {

  /**
   * Encode an {@link Object} to {@link Writer}.
   *
   * @param obj     {@link Object} to encode to {@link Writer}.
   * @param writer to write encoded data.
   * @throws IOException May be thrown by {@link Writer} methods.
   */
  void encodeTo(@NonNull Object obj, @NonNull Writer writer) throws IOException;

  /**
   * Encode an {@link Object} to {@link String}.
   *
   * @param obj {@link Object} to encode to {@link String}.
   */
  @NonNull
  String encode(@NonNull Object obj);
}
