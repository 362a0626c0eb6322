package adunits;

import android.app.Activity;
import android.content.Context;

/**
 * An interstitial unit of the rotation (ads8.AdManager). Subclasses put a network behind it; a bare unit has
 * none, so it is never ready.
 */
public class InterstitialAd2 extends AdUnit {

    private AdEventListener2 listener;

    public InterstitialAd2(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean isAdReady() {
        return false;
    }

    public void showAd(Activity activity, String zoneId) {
    }

    public boolean isAvailable() {
        return isAdReady() && !isLimited();
    }

    public void show(Activity activity, String zoneId) {
        showAd(activity, zoneId);
    }

    /** The network behind the unit loads by itself once it is set up; asking for readiness is all a preload does. */
    public void preload() {
        isAdReady();
    }

    public void setListener(AdEventListener2 listener) {
        this.listener = listener;
    }

    public AdEventListener2 getInterstitialListener() {
        return listener;
    }
}
