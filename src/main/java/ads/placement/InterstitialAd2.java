/*
 * Connects a changeable placement to the InteractAdManager singleton. Readiness means the manager
 * is initialized, and loaded means this placement's ad is showing. Showing and saving the last
 * show call showAd and hideAd with the current placement id. The constructor registers an event
 * callback, and setListener installs a separate layout listener.
 */
package ads.placement;

import android.app.Activity;
import android.content.Context;
import ads.interact.InteractAdManager;
import ad.reward.AdLoader;

public class InterstitialAd2 extends AbstractPlacementAd {


    public InterstitialAd2(Context context, String adId, String placementId) {
        super(context, adId, placementId);
        registerListener();
    }

    private void registerListener() {
        InteractAdManager.getInstance().setAdCallback(new InterstitialAdListener(this));
    }

    @Override
    public boolean isAdReady() {
        return InteractAdManager.getInstance().isInitialized();
    }

    @Override
    public boolean isAdLoaded() {
        // Queries with the placement id as it stands now, not as it was at construction.
        return InteractAdManager.getInstance().isAdShowing(getPlacementId());
    }

    @Override
    public Activity getCurrentActivity() {
        return InteractAdManager.getInstance().getCurrentActivity();
    }

    @Override
    public void saveLastShown() {
        super.saveLastShown();
        InteractAdManager.getInstance().hideAd(getPlacementId());
    }

    @Override
    public void setListener(AdLoader myVideoCallbackListener) {
        // Separate from the callback set in the constructor; both stay registered on the manager.
        InteractAdManager.getInstance().setLayoutListener(myVideoCallbackListener);
    }

    @Override
    public void onPlacementShown(Activity activity, int x, int y, int width, int height) {
        super.onPlacementShown(activity, x, y, width, height);
        // Passes width and height before x and y; no show is recorded here.
        InteractAdManager.getInstance().showAd(activity, getPlacementId(), width, height, x, y);
    }
}
