// Stand-in for the BD ad SDK (com.dorvanor.sdk.BDAdvanceInteractionAd): loads after a short delay when the
// SDK is initialized and a slot is given; showAd() shows and closes after a short delay; click() stands for
// the user's tap.
package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvanor.sdk.manager.BDManager;

public class BDAdvanceInteractionAd {
    static final long DELAY = 200;
    final Handler handler = new Handler(Looper.getMainLooper());
    final String slotId;
    private BDAdvanceInteractionListener listener;
    boolean ready;

    public BDAdvanceInteractionAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void setBdAdvanceInteractionListener(BDAdvanceInteractionListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.postDelayed(() -> {
            ready = BDManager.getStance().issInit() && !TextUtils.isEmpty(slotId);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdSuccess();
            } else {
                listener.onAdFailed(1001, "no fill");
            }
        }, DELAY);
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
                listener.onAdClose();
            }
        }, DELAY);
    }

    public void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
