// Stand-in for the Bigo Ads SDK (sg.bigo.ads, not served): only the members this project calls.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public final class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    private static boolean initialized;

    private BigoAdSdk() {
    }

    /** Finishes after a short delay on the main thread, as the SDK does. */
    public static void initialize(Context context, AdConfig config, InitListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitialized();
            }
        }, 200);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
