/*
 * Base for ad controllers bound to a placement. It keeps a placement id that can be changed later
 * and the outcome of the most recent load report. Each subclass supplies its own listener wiring
 * through setListener.
 */
package ads.placement;

import android.content.Context;
import ad.reward.AdController;
import ad.reward.AdLoader;

public abstract class AbstractPlacementAd extends AdController {

    private String placementId;
    /**
     * Starts true, so isLoadSuccess reports success until updateLoadState is first called.
     */
    private boolean loadSuccess = true;

    public AbstractPlacementAd(Context context, String adId, String placementId) {
        super(context, adId);
        this.placementId = placementId;
    }

    /**
     * Records a show only when both flags are true. For example, (true, false) stores success but
     * records nothing. The flag is stored after the check in every case.
     */
    public void updateLoadState(boolean loadSuccess, boolean isPatternHit) {
        if (loadSuccess && isPatternHit) {
            recordShow();
        }
        this.loadSuccess = loadSuccess;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public abstract void setListener(AdLoader myVideoCallbackListener);
}
