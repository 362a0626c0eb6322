// Stand-in for the AdFly-type SDK (com.fenreria.sdk.core.FenreriaAd): the ad unit a callback is about.
package com.fenreria.sdk.core;

public class FenreriaAd {
    private final String unitId;

    public FenreriaAd(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
