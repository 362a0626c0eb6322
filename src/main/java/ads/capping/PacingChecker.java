/*
 * Tells callers whether a placement, or a placement and network pair, is still inside its pacing
 * window, using the timestamps and intervals held by AdRecorder. A load inside the load interval
 * answers true at once; otherwise the answer is whether the last show is inside the show interval.
 * An interval of 0 or less, which is what AdRecorder returns when no rule exists, turns that check
 * off. Each lookup goes through AdRecorder.getInstance, which also gives refreshDate its chance to
 * roll the daily prefixes.
 */
package ads.capping;

import ads3.AdSlot;

import android.content.Context;

import androidx.annotation.NonNull;

public class PacingChecker {

    /**
     * Only the slot's placement and network ids matter; it delegates to isPacingForPair.
     */
    public static boolean isPacingForConfig(@NonNull Context context, @NonNull  AdSlot slot) {
        return isPacingForPair(context, slot.getPlacementId(), slot.getNetworkId());
    }

    public static boolean isPacingForPair(@NonNull Context context, @NonNull String placementId, @NonNull String networkId) {
        long lastLoadingTs = AdRecorder.getInstance(context).getLastSpotLoadTime(placementId, networkId);
        long configNeedInterval = AdRecorder.getInstance(context).getSpotLoadInterval(placementId, networkId);
        // Example: interval 30000 ms and last load 10000 ms ago gives 10000 < 30000, so pacing is
        // true; with no load recorded in this process the timestamp is 0 and the gap is the full
        // current time.
        long diffTs  = System.currentTimeMillis() - lastLoadingTs;
        boolean isLoadingInPacing = false;
        if (configNeedInterval > 0 && (diffTs < configNeedInterval)) {
            isLoadingInPacing = true;
        }
        AdControlSwitch.logIfEnabled("AC.Pacing", placementId + "_" + networkId + "#isPlacementInPacing isLoadingInPacing = " + isLoadingInPacing + " loadingInterval = " + configNeedInterval + " diffDuration = " + diffTs);
        if (isLoadingInPacing) {
            return true;
        } else {
            // Show time is read from storage, so show pacing still applies after a restart, while
            // load pacing resets.
            long lastShowingTs = AdRecorder.getInstance(context).getLastSpotShowTime(placementId, networkId);
            long configShowNeedInterval = AdRecorder.getInstance(context).getSpotShowingInterval(placementId, networkId);
            long diffShowingTs  = System.currentTimeMillis() - lastShowingTs;
            boolean isHourlyInPacing = false;
            if (configShowNeedInterval > 0 && (diffShowingTs < configShowNeedInterval)) {
                isHourlyInPacing = true;
            }
            AdControlSwitch.logIfEnabled("AC.Pacing", placementId + "_" + networkId + "#isSpotInPacing isLoadingInPacing = " + isLoadingInPacing + " isHourlyInPacing = " + isHourlyInPacing + " showingInterval = " + configShowNeedInterval + " diffShowingDuration = " + diffShowingTs);
            return isHourlyInPacing;
        }
    }

    /**
     * Same two-step check as isPacingForPair, using the placement-wide timestamps and intervals.
     */
    public static boolean isPacingForPlacement(@NonNull Context context, @NonNull String placementId) {
        long lastLoadingTs = AdRecorder.getInstance(context).getLastPlacementLoadTime(placementId);
        long configNeedInterval = AdRecorder.getInstance(context).getPlacementLoadingInterval(placementId);
        long diffTs  = System.currentTimeMillis() - lastLoadingTs;
        boolean isLoadingInPacing = false;
        if (configNeedInterval > 0 && (diffTs < configNeedInterval)) {
            isLoadingInPacing = true;
        }
        AdControlSwitch.logIfEnabled("AC.Pacing", placementId + "#isPlacementInPacing isLoadingInPacing = " + isLoadingInPacing + " loadingInterval = " + configNeedInterval + " diffLoadDuration = " + diffTs);
        if (isLoadingInPacing) {
            return true;
        } else {
            long lastShowingTs = AdRecorder.getInstance(context).getLastPlacementShowTime(placementId);
            long configShowNeedInterval = AdRecorder.getInstance(context).getPlacementShowingInterval(placementId);
            long diffShowingTs  = System.currentTimeMillis() - lastShowingTs;
            boolean isHourlyInPacing = false;
            if (configShowNeedInterval > 0 && (System.currentTimeMillis() - lastShowingTs < configShowNeedInterval)) {
                isHourlyInPacing = true;
            }
            AdControlSwitch.logIfEnabled("AC.Pacing", placementId + "#isPlacementInPacing isLoadingInPacing = " + isLoadingInPacing + " isHourlyInPacing = " + isHourlyInPacing + " showingInterval = " + configShowNeedInterval + " diffShowingDuration = " + diffShowingTs);
            return isHourlyInPacing;
        }
    }

}
