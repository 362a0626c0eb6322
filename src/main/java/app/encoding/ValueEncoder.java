package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Shared base of TypedValueEncoder and ContextValueEncoder, which extend it raw.
 */
interface ValueEncoder<TValue, TContext> {

  /**
   * Encode a object to the writer.
   *
   * @param value to encode.
   * @param context to allow encoder to use.
   * @throws IOException may be thrown by writer on encoding.
   */
  void encodeValue(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
