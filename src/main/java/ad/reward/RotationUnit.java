package ad.reward;

import android.app.Activity;
import android.content.Context;

/**
 * One network's unit in a rotation (ads2.InterstitialManager, ads2.RewardedVideoManager). The configured
 * priority caps the unit's shows (kept in prefs) and the loop count caps its shows in a row before the next
 * unit takes over (the count and loop rules of AdController); -1 leaves a rule off.
 */
public abstract class RotationUnit extends AdController {
    private String unitId;
    protected Activity activity;

    public RotationUnit(Context context, String adKey) {
        super(context, adKey);
        this.unitId = adKey;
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
}
