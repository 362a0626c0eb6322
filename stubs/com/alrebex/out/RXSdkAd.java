// Stand-in for the RX ad SDK (com.alrebex.out.RXSdkAd): a rewarded video load answers after a short delay,
// with an ad when the SDK is initialized and a unit is given, else with an error; RXFlowIconAdListener is the
// listener of a flow icon request (RXSdkAdWrapper.loadFlowIcon).
package com.alrebex.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.reward.RXRewardVideoAd;

public class RXSdkAd {
    public interface RXFlowIconAdListener {
        void success(RXAdInfo info, com.alrebex.out.flowicon.RXFlowIconAd ad);

        void failure(RXAdInfo info, RXError error);
    }

    public interface RXRewardVideoAdListener {
        void success(RXAdInfo info, RXRewardVideoAd ad);

        void failure(RXAdInfo info, RXError error);
    }

    public void loadRewardVideo(String unitId, RXRewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            RXAdInfo info = new RXAdInfo(unitId);
            if (listener == null) {
                return;
            }
            if (RXSDK.INSTANCE.isInit() && !TextUtils.isEmpty(unitId)) {
                listener.success(info, new RXRewardVideoAd(info));
            } else {
                listener.failure(info, new RXError(1001, "no fill"));
            }
        }, 200);
    }
}
