package ad.source;

/** Holder of the listener that a ranged source download reports to (ads7.AdCallbackHandler). */
public interface AdapterClassMap {

    interface Listener {
        void onResult(String requestId, boolean success);

        void onProgress(String requestId, long offset, long total);

        void onComplete(String requestId, long loaded, long total);
    }
}
