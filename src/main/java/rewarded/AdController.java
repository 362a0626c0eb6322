package rewarded;

import android.app.Activity;
import android.content.Context;

/**
 * One unit of ads5.AdManager's rewarded rotation, with ad.reward.AdController's count and loop limits.
 * A unit that failed to load stays out of the rotation until the rotation starts over (setActive).
 */
public abstract class AdController extends ad.reward.AdController implements RewardedAd {
    private boolean active = true;

    public AdController(Context context, String adKey) {
        super(context, adKey);
    }

    public abstract void load();

    public abstract boolean isReady();

    public abstract void show(Activity activity, String placement);

    @Override
    public boolean isAdReady() {
        return isReady();
    }

    @Override
    public boolean isAdLoaded() {
        return isReady();
    }

    @Override
    public boolean isAvailable() {
        return active && super.isAvailable();
    }

    /** The next show ends this unit's loop (or reaches its count limit). */
    public boolean isLoopFinished() {
        return isNearLimit();
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
