package adnetwork;

import android.app.Activity;
import android.content.Context;

import ad.reward.RotationUnit;
import adapi.AdEventListener2;

/**
 * One network's interstitial unit in the rotation of ads2.InterstitialManager, with RotationUnit's limits.
 */
public abstract class NetworkAd extends RotationUnit {
    private AdEventListener2 listener;

    public NetworkAd(Context context, String adKey) {
        super(context, adKey);
    }

    public abstract void showAd(Activity activity, String adUnitId);

    public void show(Activity activity, String placement) {
        this.activity = activity;
        showAd(activity, placement);
    }

    @Override
    public boolean isAdLoaded() {
        return isAdReady();
    }

    public void setListener(AdEventListener2 listener) {
        this.listener = listener;
    }

    public AdEventListener2 getInterstitialListener() {
        return listener;
    }
}
