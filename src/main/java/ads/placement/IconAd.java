/*
 * Wraps the SpinAdManager singleton for one fixed placement. Readiness and visibility are queried
 * per placement, load requests the icon, and showing or saving the last show displays or removes
 * it. The placement id is a package-visible field with no setter, and IconAdListener reads it
 * directly.
 */
package ads.placement;

import android.app.Activity;
import android.content.Context;
import ad.manager.SpinAdManager;
import ad.reward.AdController;

public class IconAd extends AdController {

    String placementId;

    public IconAd(Context context, String adId, String placementId) {
        super(context, adId);
        this.placementId = placementId;
        registerListener();
    }

    private void registerListener() {
        SpinAdManager.getInstance().setRewardListener(new IconAdListener(this));
    }

    @Override
    public boolean isAdReady() {
        return SpinAdManager.getInstance().isIconReady(placementId);
    }

    @Override public boolean isAdLoaded() {
        return SpinAdManager.getInstance().isIconVisible(placementId);
    }

    /**
     * Asks the manager to load this placement's icon; nothing inside this class calls it.
     */
    public void load() {
        SpinAdManager.getInstance().loadIcon(placementId);
    }

    @Override
    public Activity getCurrentActivity() {
        return SpinAdManager.getInstance().getCurrentActivity();
    }

    @Override public void saveLastShown() {
        super.saveLastShown();
        SpinAdManager.getInstance().removeIcon(placementId);
    }

    @Override
    public void onPlacementShown(Activity activity, int x, int y, int width, int height) {
        super.onPlacementShown(activity, x, y, width, height);
        // Counts the show before the icon is displayed.
        recordShow();
        SpinAdManager.getInstance().showIcon(activity, placementId, width, height, x, y, true);
    }
}
