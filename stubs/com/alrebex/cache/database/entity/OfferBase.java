// Stand-in for the RX SDK's cached-offer entity base (com.alrebex.cache.database.entity.OfferBase): the ad unit
// and offer an entry belongs to.
package com.alrebex.cache.database.entity;

public class OfferBase {
    private String unitId;
    private String offerId;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }
}
