package api;

/** Told of socket errors. */
public interface ErrorCallback {
    void onError(String message);
}
