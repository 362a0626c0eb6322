package adnetwork;

import android.app.Activity;
import android.content.Context;

import ad.reward.AdController;
import adapi.AdEventListener2;

/**
 * One network's interstitial unit in the rotation of ads2.InterstitialManager. The configured priority caps
 * the unit's shows (kept in prefs) and the loop count caps its shows in a row before the next unit takes
 * over (the count and loop rules of AdController); -1 leaves a rule off.
 */
public abstract class NetworkAd extends AdController {
    private String unitId;
    private Activity activity;
    private AdEventListener2 listener;

    public NetworkAd(Context context, String adKey) {
        super(context, adKey);
        this.unitId = adKey;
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

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    public void setPriority(int priority) {
        setCountLimit(priority);
    }

    public void setLoopCount(int loopCount) {
        setLoopLimit(loopCount);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void updateUnitId(String unitId) {
        if (unitId != null && !unitId.isEmpty()) {
            this.unitId = unitId;
        }
    }

    public String getUnitId() {
        return unitId;
    }

    /** The network counted an impression: it counts toward the unit's limits. */
    public void notifyImpression() {
        recordShow();
    }

    public void setListener(AdEventListener2 listener) {
        this.listener = listener;
    }

    public AdEventListener2 getInterstitialListener() {
        return listener;
    }
}
