/*
 * Wraps an IOException in an Error, which ioException recovers by casting.
 */
package app.http;

import java.io.IOException;

public class IoError extends Error {
  public IoError(IOException cause) {
    super(cause);
  }

  public IOException ioException() {
    return (IOException) getCause();
  }
}
