package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Value encoder that can encode an object in a context.
 *
 */
public interface ContextValueEncoder<T> extends ValueEncoder {

  /**
   * Encode a object in the context.
   *
   * @param value to encode.
   * @param ctx context in which encoder should operate.
   * @throws IOException may be thrown by encoder.
   */
  @Override
  void encodeValue(@NonNull Object value, @NonNull Object ctx) throws IOException;
}
