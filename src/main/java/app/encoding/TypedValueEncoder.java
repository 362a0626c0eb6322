package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Value encoder that can encode an object.
 *
 */
public interface TypedValueEncoder<T> extends ValueEncoder {

  /**
   * Encode a object.
   *
   * @param value to encode.
   * @param context to allow encoder to use.
   * @throws IOException may be thrown on encoding.
   */
  @Override
  void encodeValue(@NonNull Object value, @NonNull Object context) throws IOException;
}
