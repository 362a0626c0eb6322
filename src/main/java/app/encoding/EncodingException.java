package app.encoding;

import androidx.annotation.NonNull;

/**
 * Exception thrown when an error happens during encoding of an object.
 *
 */
public final class EncodingException extends RuntimeException {
  /**
   * Unchecked, so callers need no throws clause for encoding failures.
   */
  public EncodingException(@NonNull String message) {
    super(message);
  }

  public EncodingException(@NonNull String message, @NonNull Exception e) {
    super(message, e);
  }
}
