// Stand-in for the RX ad SDK (com.alrebex.out.flowicon.RXFlowIconAd): a loaded flow icon of a unit.
package com.alrebex.out.flowicon;

import com.alrebex.out.RXAdInfo;

public class RXFlowIconAd {
    private final RXAdInfo info;

    public RXFlowIconAd(RXAdInfo info) {
        this.info = info;
    }

    public RXAdInfo getAdInfo() {
        return info;
    }
}
