package errors;

/** Thrown when a property of a parsed object can't be set. */
public class PropertyException extends RuntimeException {
    public PropertyException(String message, Throwable cause) {
        super(message, cause);
    }
}
