package adunits;

import android.app.Activity;
import android.content.Context;

/** A placement-keyed interstitial unit; muted says whether it plays as a stand-in for a rewarded video. */
public abstract class BaseInterstitialAd extends AdUnit {

    public boolean muted;
    private AdEventListener2Base listener;

    public BaseInterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public abstract boolean isPlacementReady(String zoneId);

    public abstract boolean tryShow(Activity activity, String zoneId);

    public void setPlacementListener(AdEventListener2Base listener) {
        this.listener = listener;
    }

    public AdEventListener2Base getPlacementListener() {
        return listener;
    }

    /** Events of a placement-keyed interstitial unit. */
    public interface AdEventListener2Base {
        void onAdShow(BaseInterstitialAd ad);

        void onAdClicked(BaseInterstitialAd ad);

        void onAdClosed(BaseInterstitialAd ad);
    }
}
