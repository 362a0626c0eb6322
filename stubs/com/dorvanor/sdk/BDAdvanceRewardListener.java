// Stand-in for the BD ad SDK (com.dorvanor.sdk.BDAdvanceRewardListener).
package com.dorvanor.sdk;

public interface BDAdvanceRewardListener {
    void onAdLoad();

    void onAdShow();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onAdClicked();

    void onReward();

    void onPlayCompleted();

    void onDeeplinkCallback(boolean success);
}
