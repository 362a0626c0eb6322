// Stand-in for the RX ad SDK's flow icon request (com.alrebex.flowicon.CardClickCallback): answers on the main
// thread after a short delay, with an icon when the SDK is initialized and a unit is given, else with an error.
package com.alrebex.flowicon;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.flowicon.RXFlowIconAd;

public class CardClickCallback {
    private final String unitId;
    private final double bidFloor;
    private final RXSdkAd.RXFlowIconAdListener listener;

    public CardClickCallback(String unitId, double bidFloor, RXSdkAd.RXFlowIconAdListener listener) {
        this.unitId = unitId;
        this.bidFloor = bidFloor;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            RXAdInfo info = new RXAdInfo(unitId);
            if (listener == null) {
                return;
            }
            if (RXSDK.INSTANCE.isInit() && !TextUtils.isEmpty(unitId) && bidFloor >= 0) {
                listener.success(info, new RXFlowIconAd(info));
            } else {
                listener.failure(info, new RXError(1001, "no fill"));
            }
        }, 200);
    }
}
