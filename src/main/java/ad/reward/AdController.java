/*
 * Base for ad placements that decides whether an ad may be shown by combining a subclass's
 * readiness check with two optional caps. The first cap is a total show count stored in
 * preferences per SDK key; the second is a consecutive-loop count kept in memory. recordShow
 * advances both counters and saves the total, isLimited and isNearLimit compare the counters with
 * their limits, and resetCounts clears both. The last-shown time is written to app storage under a
 * key built from the static prefix and the placement id, so call setId before onPlacementShown or
 * saveLastShown.
 */
package ad.reward;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.sdk.core.h_2;

import analytics2.Analytics;
import prefs.PrefsStore;
import strings.StringDecoder;

/**
 * AdController is the base class for all ad controllers.
 * It contains shared logic like frequency cap, loop limits, and events.
 */
public abstract class AdController {
    private Context context;
    /**
     * -1 means no cap; any value of 0 or below turns the count check off in both isLimited and
     * isNearLimit.
     */
    private int countLimit = -1;
    private int loopLimit = -1;
    /**
     * Total shows, read from preferences in the constructor and written back by saveCount after
     * every change, so it survives process restarts.
     */
    private int shownCount = 0;
    /**
     * Consecutive shows since the last loop reset; it is never persisted, so every new instance
     * starts at 0.
     */
    private int loopCount = 0;
    /**
     * Set by recordShow and read only for the diagnostic log in isLimited.
     */
    private long lastShownTime = 0;
    private String sdk = "";
    private String id = "";
    /**
     * One-shot flag that recordShow consumes and then clears.
     */
    private boolean loopEnabled = false;
    private  static String TAG="";
    private static String prefKeyPrefix="";
	public static String storageKeyPrefix="";
    public AdController(Context context, String adKey) {
        this.context = context;
        sdk=adKey;
           // prefKey depends on sdk, so sdk must be assigned before this read.
           shownCount = PrefsStore.getInt(context, prefKey(), 0);
    }

    /*********************
     * Required methods
     *********************/
    public abstract boolean isAdLoaded();
    public abstract boolean isAdReady();
    public boolean isAvailable(){
        // True only when the subclass reports ready and neither cap has been reached.
        return isAdReady() && ! isLimited() ;
    }

    private void saveCount() {
        PrefsStore.putInt(context, prefKey(), shownCount);
    }

    /** Prefs Key for this ad (per SDK) */
    private String prefKey() {
        // Every instance built with the same adKey reads and writes the same stored count.
        return prefKeyPrefix + sdk;
    }

    public void setCountLimit(int count) {
        this.countLimit = count;
    }

    /** Reset loop and show counts */
    public void resetCounts() {
        loopCount = 0;
        shownCount = 0;
        saveCount();
    }

    /** Set max consecutive loops before limiting */
    public void setLoopLimit(int count) {
        this.loopLimit = count;
    }

    /** When enabled, the next recorded show resets the loop count */
    public void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
    }

    /** Check if the next show reaches the loop or count limit */
    public boolean isNearLimit() {
        // Checks one step ahead: with loopLimit 3 and loopCount 2 this returns true, because the
        // next recordShow makes loopCount 3 and isLimited true. The count check works the same way
        // against countLimit.
        boolean byLoop = loopLimit > 0 && loopCount >= loopLimit-1;
        boolean byCount = countLimit > 0 && shownCount >= countLimit-1;
        boolean limited = byLoop || byCount;

        Log.v(TAG, sdk  + StringDecoder.decode(new byte[]{}, "") + limited );

        return limited;
    }

    public void reportEvent(String adFormat, String event, String ecpm, String adNetwork, String impressionType, double revenue, String networkName, String campaignId, String placementId, String userId) {
		Analytics.trackFullRevenue(adFormat, event, ecpm, adNetwork,
									impressionType, revenue, networkName, campaignId, placementId, userId);
	}

    /** Should return current activity */
    public abstract Activity getCurrentActivity();

    /** Stores the time this placement was last shown */
    public void onPlacementShown(Activity activity, int hours, int maxAllowed,int currentIndex, int adc) {
        // Writes the current time in milliseconds under getStorageKey(), the same write that
        // saveLastShown performs.
        AppUtils.saveLong(h_2.getContext(),getStorageKey(),System.currentTimeMillis());
    }

    public void resetLoopCount() {
    	loopCount = 0;
   }

   	public String getStorageKey()
   	{
   		// Placements with equal ids share one stored timestamp.
   		return  storageKeyPrefix  + id  ;
   	}

   	public void setId(String id)
   	{
   		this.id = id;
   	}

   	public String getId()
   	{
   		return  id  ;
   	}

    public int getShownCount() {
        return shownCount;
    }

    public void saveLastShown()
	{
		AppUtils.saveLong(h_2.getContext(),getStorageKey(),System.currentTimeMillis());
	}

    public boolean isLimited() {
        long now = System.currentTimeMillis();
        // Example: countLimit 5 with shownCount 5 gives limited. A countLimit of 0 or -1 never
        // limits by count.
        boolean c = countLimit > 0 && shownCount >= countLimit;
        boolean l = loopLimit > 0 && loopCount >= loopLimit;
        boolean limited = c || l;

        Log.v(TAG,  StringDecoder.decode(new byte[]{}, "") + sdk
                +   StringDecoder.decode(new byte[]{}, "")+  limited
                +   StringDecoder.decode(new byte[]{}, "") + (now - lastShownTime)
                +   StringDecoder.decode(new byte[]{}, "")+ shownCount
                +    StringDecoder.decode(new byte[]{}, "")+ countLimit
                +   StringDecoder.decode(new byte[]{}, "")+ loopCount
                +  StringDecoder.decode(new byte[]{}, "") + loopLimit);

        return limited;
    }

    /** Mark ad as shown and update counters */
    public void recordShow() {
        // If loopEnabled is set, the increment made here is discarded a few steps later when the
        // loop count restarts at 0.
        loopCount++;
        shownCount++;
        lastShownTime = System.currentTimeMillis();
        if (loopEnabled) {
            resetLoopCount();
            // Clearing the flag makes the reset apply to this single show only.
            loopEnabled = false;
        }
        // Only the total count is saved; loopCount stays in memory.
        saveCount();
    }


    /**
     * Runs once when the class loads and replaces the field defaults before any instance is built.
     */
    static
    {
        TAG = StringDecoder.decode(new byte[]{}, "");
		prefKeyPrefix = StringDecoder.decode(new byte[]{}, "");
		storageKeyPrefix= StringDecoder.decode(new byte[]{}, "");
    }
}
