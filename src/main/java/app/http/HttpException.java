/*
 * Unchecked exception for HTTP failures; each constructor hands its message and cause straight to
 * RuntimeException.
 */
package app.http;

public final class HttpException extends RuntimeException {
  public HttpException() {
    super();
  }

  public HttpException(String message) {
    super(message);
  }

  public HttpException(Throwable cause) {
    super(cause);
  }

  public HttpException(String message, Throwable cause) {
    super(message, cause);
  }
}
