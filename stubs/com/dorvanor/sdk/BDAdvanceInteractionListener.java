// Stand-in for the BD ad SDK (com.dorvanor.sdk.BDAdvanceInteractionListener).
package com.dorvanor.sdk;

public interface BDAdvanceInteractionListener {
    void onAdSuccess();

    void onAdShow();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onAdClicked();

    void onDeeplinkCallback(boolean success);
}
