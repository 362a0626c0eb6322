// Stand-in for the BD ad SDK (com.dorvanor.sdk.BDInitListener).
package com.dorvanor.sdk;

public interface BDInitListener {
    void onError(int code, String reason);

    void onSuccess();
}
