/*
 * Adapts the InteractiveAds singleton to the AdController contract for one placement. Readiness,
 * loaded state and the current activity all come straight from that singleton, and showing and
 * hiding are forwarded to it. The constructor registers this controller's event listener and then
 * initializes the SDK with the placement id.
 */
package ads.placement;

import android.app.Activity;
import android.content.Context;
import app.interactive.InteractiveAds;
import ad.reward.AdController;

public class BannerAd extends AdController {

    String placementId;

    public BannerAd(Context context, String adId, String placementId) {
        super(context, adId);
        this.placementId = placementId;
        // Registering first means the listener is already in place when init runs.
        registerListener();
        InteractiveAds.getInstance().init(placementId);
    }

    private void registerListener() {
        InteractiveAds.getInstance().setAdListener(new BannerAdListener2(this));
    }

    @Override
    public boolean isAdReady() {
        return InteractiveAds.getInstance().isSdkReady();
    }

    @Override
    public boolean isAdLoaded() {
        return InteractiveAds.getInstance().isPlacementLoaded();
    }

    @Override
    public Activity getCurrentActivity() {
        return InteractiveAds.getInstance().getCurrentActivity();
    }

    @Override
    public void saveLastShown() {
        super.saveLastShown();
        // Runs the base bookkeeping first, then hides the banner entrance.
        InteractiveAds.getInstance().hideEntrance();
    }

    @Override
    public void onPlacementShown(Activity activity, int x, int y, int width, int height) {
        super.onPlacementShown(activity, x, y, width, height);
        // Counts the show before the SDK call. The SDK takes width and height before x and y,
        // which is the reverse of this method's parameter order.
        recordShow();
        InteractiveAds.getInstance().showAd(activity, placementId, width, height, x, y);
    }
}
