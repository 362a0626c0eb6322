package ad.source;

/**
 * Listener of a source download: a failure hook and the downloaded length.
 */
public interface Callback {
    void onError();

    void onProgress(long byte_progress_total);
}
