package ads4;

/**
 * Load outcome callback; a failure arrives as a plain error string.
 */
public interface LoadListener {
    void onSuccess();
    void onError(String error);
}
