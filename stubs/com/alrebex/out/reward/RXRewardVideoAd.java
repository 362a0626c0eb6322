// Stand-in for the RX ad SDK (com.alrebex.out.reward.RXRewardVideoAd): show() shows once, rewards and closes
// after a short delay; click() stands for the user's tap.
package com.alrebex.out.reward;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;

public class RXRewardVideoAd {
    private final RXAdInfo info;
    private RXRewardVideoEventListener listener;
    private boolean shown;

    public RXRewardVideoAd(RXAdInfo info) {
        this.info = info;
    }

    public void setRewardVideoEventListener(RXRewardVideoEventListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return !shown;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onAdShowFail(info, new RXError(2, "already shown"));
            return;
        }
        shown = true;
        listener.onAdShow(info);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onRewarded(info);
                listener.onAdClose(info);
            }
        }, 200);
    }

    public void click() {
        if (listener != null) {
            listener.onAdClick(info);
        }
    }
}
