package adunits;

import android.content.Context;

/**
 * What every unit of the rotation keeps: its placement id, the network and ad type that served it, the placement
 * it was last shown for, and its loop count (shows in the current rotation loop against the loop limit; a limit
 * below 1 means unlimited).
 */
abstract class AdUnit {

    final Context context;
    final String placementId;
    private String network = "";
    private String adType = "";
    private String placement = "";
    private int priority = -1;
    private int loopLimit = -1;
    private int loopCount = 0;

    AdUnit(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void updateNetwork(String network) {
        this.network = network;
    }

    public String getNetwork() {
        return network;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void updateAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public void updatePlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLoopCount(int loopCount) {
        this.loopLimit = loopCount;
    }

    /** Counts a show in the current loop. */
    public void markShown() {
        loopCount++;
    }

    public void resetLoopCount() {
        loopCount = 0;
    }

    /** The loop limit is used up. */
    public boolean isLimited() {
        return loopLimit > 0 && loopCount >= loopLimit;
    }

    /** The next show uses up the loop limit. */
    public boolean isLastChance() {
        return loopLimit > 0 && loopCount >= loopLimit - 1;
    }
}
