// Stand-in for the BD ad SDK (com.dorvanor.sdk.BDAdvanceFloatIconListener).
package com.dorvanor.sdk;

public interface BDAdvanceFloatIconListener {
    void onAdShow();

    void onAdFailed(int code, String message);

    void onAdClicked();

    void onActivityClosed();

    void onDeeplinkCallback(boolean success);
}
