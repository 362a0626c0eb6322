// Stand-in for the Maticoo ads SDK (com.maticoo.sdk.core.MaticooAds, not served): init answers after a short
// delay on the main thread; an empty app key fails.
package com.maticoo.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.utils.error.InternalError;

public final class MaticooAds {
    private static boolean init;

    private MaticooAds() {
    }

    public static void init(InitConfiguration configuration, InitCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            init = configuration != null && !TextUtils.isEmpty(configuration.getAppKey());
            if (callback == null) {
                return;
            }
            if (init) {
                callback.onSuccess();
            } else {
                callback.onError(new InternalError(1, "empty app key"));
            }
        }, 200);
    }

    public static boolean isInit() {
        return init;
    }

    // Activity relays (called by mediation.MediationManager): nothing to pause or resume here.
    public static void onPause(android.app.Activity activity) {
    }

    public static void onResume(android.app.Activity activity) {
    }
}
