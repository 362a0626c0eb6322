// Stand-in for the BD ad SDK (com.dorvanor.sdk.BDAdvanceRewardAd): loads after a short delay when the SDK is
// initialized and a slot is given; showAd() shows, plays to the end, rewards and closes after a short delay;
// click() stands for the user's tap.
package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvanor.sdk.manager.BDManager;

public class BDAdvanceRewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String slotId;
    private BDAdvanceRewardListener listener;
    private boolean ready;

    public BDAdvanceRewardAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.postDelayed(() -> {
            ready = BDManager.getStance().issInit() && !TextUtils.isEmpty(slotId);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdLoad();
            } else {
                listener.onAdFailed(1001, "no fill");
            }
        }, BDAdvanceInteractionAd.DELAY);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd() {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        listener.onAdShow();
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onPlayCompleted();
                listener.onReward();
                listener.onAdClose();
            }
        }, BDAdvanceInteractionAd.DELAY);
    }

    public void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
