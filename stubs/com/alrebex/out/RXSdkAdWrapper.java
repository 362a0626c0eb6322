// Stand-in for the RX ad SDK (com.alrebex.out.RXSdkAdWrapper): the SDK's ad entry that the app may extend;
// by default a flow icon request is made at once.
package com.alrebex.out;

import com.alrebex.flowicon.CardClickCallback;

public class RXSdkAdWrapper {
    public void loadFlowIcon(String unitId, RXSdkAd.RXFlowIconAdListener listener) {
        new CardClickCallback(unitId, 0.0, listener).load();
    }
}
