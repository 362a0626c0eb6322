package adunits;

import android.app.Activity;
import android.content.Context;

import ads.RewardedAdCallback;

/** A banner unit: shows at a position and can be refreshed; its events reach the listener by placement name. */
public abstract class BaseBannerAd extends AdUnit {

    private RewardedAdCallback listener;

    public BaseBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public abstract void showBanner(Activity activity, int position);

    public abstract void refreshBanner();

    public void setAdListener(RewardedAdCallback listener) {
        this.listener = listener;
    }

    public RewardedAdCallback getAdListener() {
        return listener;
    }
}
