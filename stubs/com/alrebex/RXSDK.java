// Stand-in for the RX ad SDK (com.alrebex.RXSDK, a Kotlin object in the SDK): init answers after a short
// delay on the main thread (an empty app key fails).
package com.alrebex;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alrebex.out.RXSdkAd;

public final class RXSDK {
    public static final RXSDK INSTANCE = new RXSDK();

    public interface RXSDKInitListener {
        void onSDKInitSuccess();

        void onSDKInitFailure(RXError error);
    }

    private boolean init;

    private RXSDK() {
    }

    public void init(String appKey, RXSDKInitListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            init = !TextUtils.isEmpty(appKey);
            if (listener == null) {
                return;
            }
            if (init) {
                listener.onSDKInitSuccess();
            } else {
                listener.onSDKInitFailure(new RXError(1, "empty app key"));
            }
        }, 200);
    }

    public boolean isInit() {
        return init;
    }

    public RXSdkAd createRXSdkAd() {
        return new RXSdkAd();
    }
}
