package app.json;

import com.google.gson.JsonParseException;
/**
 * Thrown when Json cannot be read because of an I/O error.
 */
public final class JsonIoException extends JsonParseException {
  private static final long serialVersionUID = 1L;

  public JsonIoException(String message) {
    super(message);
  }

  public JsonIoException(String message, Throwable cause) {
    super(message, cause);
  }

  public JsonIoException(Throwable cause) {
    super(cause);
  }
}
