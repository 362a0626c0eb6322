/*
 * Routes ad load results through one process-wide AdCallback held in a static volatile field.
 * dispatch and clear both go through getCallback, which installs a NoOpCallback when no callback
 * is set, so neither call ever runs on a null callback.
 */
package san.layer;

import org.json.JSONObject;

import ads4.AdListeners.AdLoadListener2;

/**
 * Forwards ad load information to the current callback, a no-op one by default.
 */
public class AdCallbackDispatcher {
    private static volatile AdCallback callback;

    public interface AdCallback {
        void onResult(JSONObject jsonObject, String adPlacementId, AdLoadListener2 listener);
        void clear();
    }

    static class NoOpCallback implements AdCallback {
        /**
         * The private constructor means instances are created only by code inside
         * AdCallbackDispatcher, such as getCallback.
         */
        private NoOpCallback() {}

        @Override
        public void onResult(JSONObject jsonObject, String adPlacementId, AdLoadListener2 listener) {}

        @Override
        public void clear() {}
    }

    public static void dispatch(JSONObject object, String id, AdLoadListener2 listener) {
        getCallback().onResult(object, id, listener);
    }

    public static AdCallback getCallback() {
        if (callback == null) {
            callback = new NoOpCallback();
        }
        return callback;
    }

    public static void clear() {
        getCallback().clear();
    }
}
