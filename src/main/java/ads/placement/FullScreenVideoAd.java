/*
 * Binds a placement to the AdManager singleton's floating icon. The ad counts as ready when the
 * manager is enabled and as loaded when this placement's icon is showing. Showing calls
 * showFloatIcon and saving the last show calls hideFloatIcon. The constructor registers the event
 * listener, while setListener hands a separate AdLoader to the manager.
 */
package ads.placement;

import android.app.Activity;
import android.content.Context;
import app.ads5.AdManager;
import ad.reward.AdLoader;

public class FullScreenVideoAd extends AbstractPlacementAd {

    public FullScreenVideoAd(Context context, String adId, String placementId) {
        super(context, adId, placementId);
        registerListener();
    }

    private void registerListener() {
        AdManager.getInstance().setAdListener(new FullScreenAdListener(this));
    }

    @Override
    public boolean isAdReady() {
        return AdManager.getInstance().isEnabled();
    }

    @Override
    public boolean isAdLoaded() {
        // Reads the current placement id on each call, so setPlacementId changes which icon is
        // checked.
        return AdManager.getInstance().isFloatIconShowing(getPlacementId());
    }

    @Override
    public Activity getCurrentActivity() {
        return AdManager.getInstance().getCurrentActivity();
    }

    @Override
    public void saveLastShown() {
        super.saveLastShown();
        AdManager.getInstance().hideFloatIcon(getPlacementId());
    }

    @Override
    public void setListener(AdLoader myVideoCallbackListener) {
        // Sets the manager's event listener, separate from the AdEventListener registered in the
        // constructor.
        AdManager.getInstance().setEventListener(myVideoCallbackListener);
    }

    @Override
    public void onPlacementShown(Activity activity, int x, int y, int width, int height) {
        super.onPlacementShown(activity, x, y, width, height);
        // There is no recordShow here; in this hierarchy recordShow is reached through
        // updateLoadState.
        AdManager.getInstance().showFloatIcon(activity, getPlacementId(), width, height, x, y, true);
    }
}
