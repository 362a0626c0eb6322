/*
 * Banner adapter backed by the BannerAdManager singleton. It registers no event listener of its
 * own, so no callback path from the manager to this ad is set up here.
 */
package app.ads;

import ads.BannerAdManager;
import android.app.Activity;
import android.content.Context;

public class BannerAdFallback extends adunits.BaseBannerAd {


    public BannerAdFallback(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void showBanner(Activity activity, int position) {
        BannerAdManager.getInstance().show(activity, position);
    }

    @Override
    public void refreshBanner() {
        // Refresh recycles the current banner and then reloads.
        BannerAdManager.getInstance().recycleAndReload();
    }
}
