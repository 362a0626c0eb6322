package ad.source;

/**
 * Listener with a completion hook and a long progress value.
 */
public interface Callback {
    void onComplete();

    void onProgress(long byte_progress_total);
}
