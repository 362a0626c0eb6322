package adunits;

import android.app.Activity;
import android.content.Context;

/** A placement-keyed rewarded unit that may fall back to an interstitial. */
public abstract class BaseRewardedVideoAd extends AdUnit {

    private Listener listener;

    public BaseRewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public abstract boolean hasRewardedVideo(String zoneId);

    public abstract boolean tryShowRewarded(Activity activity, String zoneId);

    public void setRewardedVideoListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getRewardedVideoListener() {
        return listener;
    }

    /** Events of a placement-keyed rewarded unit. */
    public interface Listener {
        void onAdShow(BaseRewardedVideoAd ad);

        void onAdClicked(BaseRewardedVideoAd ad);

        void onAdClosed(BaseRewardedVideoAd ad);

        void onAdRewarded(BaseRewardedVideoAd ad);

        void onInterstitialFallback(BaseRewardedVideoAd ad, boolean fallback);
    }
}
