/*
 * Adapts a banner placement onto the AdManager2 singleton. Construction registers a
 * BannerForwardListener there, showBanner passes the activity and position straight through, and
 * refreshBanner resumes the manager's ads rather than loading a new banner.
 */
package app.ads;

import ads8.AdManager2;
import android.app.Activity;
import android.content.Context;

public class BannerAd extends adunits.BaseBannerAd {

    public BannerAd(Context context, String placementId) {
        super(context, placementId);
        registerBannerListener();
    }

    @Override
    public void showBanner(Activity activity, int position) {
        AdManager2.getInstance().applyBannerPosition(activity, position);
    }

    @Override
    public void refreshBanner() {
        AdManager2.getInstance().resumeAds();
    }

    private void registerBannerListener() {
        AdManager2.getInstance().setAdListener(new BannerForwardListener(this));
    }
}
