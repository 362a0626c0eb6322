/*
 * Ties a changeable placement to the FenreriaManager singleton's interactive ad. Readiness means
 * the manager is initialized, and loaded means the ad for this placement is visible. Showing and
 * saving the last show call showInteractiveAd and hideInteractiveAd. The constructor registers an
 * event callback, and setListener installs a separate AdLoader.
 */
package ads.placement;

import android.app.Activity;
import android.content.Context;
import ads.fenreria.bridge.FenreriaManager;
import ad.reward.AdLoader;

public class RewardedVideoAd2 extends AbstractPlacementAd {


    public RewardedVideoAd2(Context context, String adId, String placementId) {
        super(context, adId, placementId);
        registerListener();
    }

    private void registerListener() {
        FenreriaManager.getInstance().setInteractiveCallback(new RewardedAdListener(this));
    }

    @Override
    public boolean isAdReady() {
        return FenreriaManager.getInstance().isInitialized();
    }

    @Override
    public boolean isAdLoaded() {
        // Uses the placement id current at call time.
        return FenreriaManager.getInstance().isAdVisible(getPlacementId());
    }

    @Override
    public Activity getCurrentActivity() {
        return FenreriaManager.getInstance().getCurrentActivity();
    }

    @Override
    public void saveLastShown() {
        super.saveLastShown();
        FenreriaManager.getInstance().hideInteractiveAd(getPlacementId());
    }

    @Override
    public void setListener(AdLoader myVideoCallbackListener) {
        // Registered alongside the constructor's callback rather than replacing it.
        FenreriaManager.getInstance().setInteractiveListener(myVideoCallbackListener);
    }

    @Override
    public void onPlacementShown(Activity activity, int x, int y, int width, int height) {
        super.onPlacementShown(activity, x, y, width, height);
        // Passes width and height before x and y, followed by two fixed boolean flags.
        FenreriaManager.getInstance().showInteractiveAd(activity, getPlacementId(), width, height, x, y, false, true);
    }
}
