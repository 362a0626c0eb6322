/*
 * Abstract float-icon listener base that stores the placement id given at construction and exposes
 * it to subclasses.
 */
package app.ads5;

import com.dorvanor.sdk.BDAdvanceFloatIconListener;

abstract class BasePlacementListener implements BDAdvanceFloatIconListener {
    private String placementId;

    public BasePlacementListener(String placementId){
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
