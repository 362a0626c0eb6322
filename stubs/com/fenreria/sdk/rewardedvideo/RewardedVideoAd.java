// Stand-in for the AdFly-type SDK (com.fenreria.sdk.rewardedvideo.RewardedVideoAd): one ad per unit; a load
// answers after a short delay (an ad once the SDK is initialized); show() shows, completes (the reward) and
// closes after a short delay; click() stands for the user's tap.
package com.fenreria.sdk.rewardedvideo;

import android.os.Handler;
import android.os.Looper;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.FenreriaAd;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoAd {
    private static final Map<String, RewardedVideoAd> ADS = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FenreriaAd ad;
    private RewardedVideoListener listener;
    private boolean ready;

    private RewardedVideoAd(String unitId) {
        ad = new FenreriaAd(unitId);
    }

    public static synchronized RewardedVideoAd getInstance(String unitId) {
        RewardedVideoAd ad = ADS.get(unitId);
        if (ad == null) {
            ad = new RewardedVideoAd(unitId);
            ADS.put(unitId, ad);
        }
        return ad;
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            ready = FenreRiaSdk.isInitialized();
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onRewardedAdLoadSuccess(ad);
            } else {
                listener.onRewardedAdLoadFailure(ad, new AdError(1001, "no fill"));
            }
        }, 200);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (!ready) {
            listener.onRewardedAdShowError(ad, new AdError(1002, "not ready"));
            return;
        }
        ready = false;
        listener.onRewardedAdShowed(ad);
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onRewardedAdCompleted(ad);
                listener.onRewardedAdClosed(ad);
            }
        }, 200);
    }

    public void click() {
        if (listener != null) {
            listener.onRewardedAdClick(ad);
        }
    }
}
