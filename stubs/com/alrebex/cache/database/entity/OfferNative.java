// Stand-in for the RX SDK's cached native offer (com.alrebex.cache.database.entity.OfferNative): a unit may hold
// several, each with its own id.
package com.alrebex.cache.database.entity;

public class OfferNative extends OfferBase {
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
