// Stand-in for the AdFly-type SDK (com.fenreria.sdk.core.FenreRiaSdk, not served): initialization finishes
// after a short delay on the main thread; it is done only with an app key.
package com.fenreria.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class FenreRiaSdk {
    private static final FenreRiaSdk INSTANCE = new FenreRiaSdk();
    private Context context;
    private SdkConfiguration configuration;
    private boolean initialized;

    private FenreRiaSdk() {
    }

    public static FenreRiaSdk getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.configuration = configuration;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            INSTANCE.initialized = configuration != null && !TextUtils.isEmpty(configuration.getAppKey());
            if (listener != null) {
                listener.onInitializationFinished();
            }
        }, 200);
    }

    public static boolean isInitialized() {
        return INSTANCE.initialized;
    }

    public Context getContext() {
        return context;
    }

    public SdkConfiguration getConfiguration() {
        return configuration;
    }
}
