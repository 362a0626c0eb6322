package oaid;

/** An OAID lookup that gave no usable id. */
public class OaidException extends Exception {

    public OaidException(String message) {
        super(message);
    }
}
