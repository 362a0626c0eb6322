/*
 * Decides whether an ad placement, or a spot within a placement, has reached its load or show
 * limits, using counts and limits read from the AdRecorder singleton. Each check compares the
 * saved daily count with the daily limit first and reads the hourly pair only when the daily check
 * passes; a count equal to its limit counts as capped. The public entry points run the load check
 * only when the caller's flag asks for it and then fall through to the show check, so true means
 * at least one enabled check is capped. Each step is logged through AdControlSwitch.logIfEnabled
 * under one tag.
 */
package ads.capping;

import android.content.Context;

import androidx.annotation.NonNull;

import ads3.AdSlot;

public class AdCapping {

    /**
     * Placement-level load cap. Example: daily count 5 with limit 5 gives 5 >= 5, so it returns
     * true without reading the hourly values; daily 3 of 10 with hourly 2 of 2 returns true from
     * the hourly step.
     */
    private static boolean isPlaceOutOfLoadCap(@NonNull Context mContext,@NonNull String placementId) {
        int savedDailyCount = AdRecorder.getInstance(mContext).getPlacementDailyLoadCount(placementId);
        int configLoadDailyCount = AdRecorder.getInstance(mContext).getPlacementDailyLoadLimit(placementId);
        // Because the test is >=, a limit of zero or below caps at once, even with no recorded
        // loads.
        boolean isDailyOutOfCap = savedDailyCount >= configLoadDailyCount;
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "#isPlaceOutOfLoadCap isDailyOutOfCap = " + isDailyOutOfCap + " savedDailyCount = " + savedDailyCount + " configLoadDailyCount = " + configLoadDailyCount);
        if(isDailyOutOfCap) {
            return true;
        }

        int savedHourlyCount = AdRecorder.getInstance(mContext).getPlacementHourlyLoadCount(placementId);
        int configHourlyCount = AdRecorder.getInstance(mContext).getPlacementHourlyLoadLimit(placementId);
        boolean isHourlyOutOfCap = savedHourlyCount >= configHourlyCount;
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "#isPlaceOutOfLoadCap isDailyOutOfCap = false isHourlyOutOfCap = " + isHourlyOutOfCap + " savedHourlyCount = " + savedHourlyCount + " configHourlyCount = " + configHourlyCount);
        return isHourlyOutOfCap;
    }

    /**
     * Passes false for the load flag, so only show caps are checked, with the slot's network id
     * used as the spot id.
     */
    public static boolean isSpotOutOfCapByPlacement(@NonNull Context mContext, @NonNull AdSlot adSlot) {
        return isSpotOutOfCap(mContext, adSlot.getPlacementId(), adSlot.getNetworkId(), false);
    }

    public static boolean isSpotOutOfCap(@NonNull Context mContext, @NonNull String placementId, @NonNull String spotId, boolean needCheckLoadCap) {
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "#isPlaceOutOfCap needCheckLoadCap = " + needCheckLoadCap);
        // The && short-circuits, so when the flag is false the spot load counts are never read or
        // logged.
        boolean isSpotOutOfLoadCap = needCheckLoadCap && isSpotOutOfLoadCap(mContext,placementId,spotId);
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "_" + spotId + "#isSpotOutOfCap isSpotOutOfLoadCap = " + isSpotOutOfLoadCap);
        if(isSpotOutOfLoadCap) {
            return true;
        }

        boolean isSpotOutOfShowingCap = isSpotOutOfShowingCap(mContext,placementId,spotId);
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "_" + spotId + "#isSpotOutOfCap isSpotOutOfLoadCap = false isSpotOutOfShowingCap = " + isSpotOutOfShowingCap);
        return isSpotOutOfShowingCap;
    }

    /**
     * The placement twin of isSpotOutOfCap: the optional load check runs first and can return true
     * early, then the show check decides.
     */
    public static boolean isPlaceOutOfCap(@NonNull Context mContext,@NonNull String placementId, boolean needCheckPlaceLoadCap) {
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "#isPlaceOutOfCap needCheckPlaceLoadCap = " + needCheckPlaceLoadCap);
        boolean isPlaceOutOfLoadCap = needCheckPlaceLoadCap && isPlaceOutOfLoadCap(mContext,placementId);
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "#isPlaceOutOfCap isPlaceOutOfLoadCap = " + isPlaceOutOfLoadCap);
        if(isPlaceOutOfLoadCap) {
            return true;
        }
        boolean isPlaceOutOfShowingCap = isPlaceOutOfShowingCap(mContext,placementId);
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "#isPlaceOutOfCap isPlaceOutOfLoadCap = false isPlaceOutOfShowingCap = " + isPlaceOutOfShowingCap);
        return isPlaceOutOfShowingCap;
    }

    /**
     * Same daily-then-hourly order as the placement load check, but the counts and limits are
     * keyed by the placement and spot together.
     */
    private static boolean isSpotOutOfLoadCap(@NonNull Context mContext,@NonNull String placementId,@NonNull String spotId) {

        int savedDailyCount = AdRecorder.getInstance(mContext).getSpotDailyLoadCount(placementId, spotId);
        int configLoadDailyCount = AdRecorder.getInstance(mContext).getSpotDailyLoadLimit(placementId, spotId);
        boolean isDailyOutOfCap = savedDailyCount >= configLoadDailyCount;
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "_" + spotId + "#isSpotOutOfLoadCap isDailyOutOfCap = " + isDailyOutOfCap + " savedDailyCount = " + savedDailyCount + " configLoadDailyCount = " + configLoadDailyCount);
        if(isDailyOutOfCap) {
            return true;
        }

        int savedHourlyCount = AdRecorder.getInstance(mContext).getSpotHourlyLoadCount(placementId, spotId);
        int configHourlyCount = AdRecorder.getInstance(mContext).getSpotHourlyLoadLimit(placementId, spotId);
        boolean isHourlyOutOfCap = savedHourlyCount >= configHourlyCount;
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "_" + spotId + "#isSpotOutOfLoadCap isDailyOutOfCap = false isHourlyOutOfCap = " + isHourlyOutOfCap + " savedHourlyCount = " + savedHourlyCount + " configHourlyCount = " + configHourlyCount);
        return isHourlyOutOfCap;
    }

    /**
     * Uses if/else instead of an early return, so a daily-capped placement logs only the daily
     * pair. configLoadDailyCount here holds the daily show limit.
     */
    private static boolean isPlaceOutOfShowingCap(@NonNull Context mContext,@NonNull String placementId) {
        int savedDailyCount = AdRecorder.getInstance(mContext).getPlacementDailyShowCount(placementId);
        int configLoadDailyCount = AdRecorder.getInstance(mContext).getPlacementDailyShowLimit(placementId);
        if (savedDailyCount >= configLoadDailyCount) {
            AdControlSwitch.logIfEnabled("AC.Capping",placementId + "#isPlaceOutOfShowingCap isDailyOutOfCap = true savedDailyCount = " + savedDailyCount + " configLoadDailyCount = " + configLoadDailyCount);
            return true;
        } else {
            int savedHourlyCount = AdRecorder.getInstance(mContext).getPlacementHourlyShowCount(placementId);
            int configHourlyCount = AdRecorder.getInstance(mContext).getPlacementHourlyShowLimit(placementId);

            boolean isHourlyOutOfCap = savedHourlyCount >= configHourlyCount;
            AdControlSwitch.logIfEnabled("AC.Capping",placementId + "#isPlaceOutOfShowingCap isDailyOutOfCap = false isHourlyOutOfCap = " + isHourlyOutOfCap + " savedHourlyCount = " + savedHourlyCount + " configHourlyCount = " + configHourlyCount);
            return isHourlyOutOfCap;
        }
    }

    /**
     * Spot-level show cap, keyed by placement and spot. Example: daily 2 of 4 and hourly 1 of 1
     * returns true.
     */
    private static boolean isSpotOutOfShowingCap(@NonNull Context mContext,@NonNull String placementId,@NonNull String spotId) {
        int savedDailyCount = AdRecorder.getInstance(mContext).getSpotDailyShowCount(placementId, spotId);
        int configLoadDailyCount = AdRecorder.getInstance(mContext).getSpotDailyShowLimit(placementId, spotId);
        boolean isDailyOutOfCap = savedDailyCount >= configLoadDailyCount;
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "_" + spotId + "#isSpotOutOfShowingCap isDailyOutOfCap = " + isDailyOutOfCap + " savedDailyCount = " + savedDailyCount + " configLoadDailyCount = " + configLoadDailyCount);
        if(isDailyOutOfCap) {
            return true;
        }

        int savedHourlyCount = AdRecorder.getInstance(mContext).getSpotHourlyShowCount(placementId, spotId);
        int configHourlyCount = AdRecorder.getInstance(mContext).getSpotHourlyShowLimit(placementId, spotId);
        boolean isHourlyOutOfCap = savedHourlyCount >= configHourlyCount;
        AdControlSwitch.logIfEnabled("AC.Capping",placementId + "_" + spotId + "#isSpotOutOfShowingCap isDailyOutOfCap = false isHourlyOutOfCap = " + isHourlyOutOfCap + " savedHourlyCount = " + savedHourlyCount + " configHourlyCount = " + configHourlyCount);
        return isHourlyOutOfCap;
    }
    
    /**
     * Shortcut that skips the placement load cap and checks only the show caps.
     */
    public static boolean isPlaceOutOfCapSimple(@NonNull Context mContext,@NonNull String placementId) {
        return isPlaceOutOfCap(mContext,placementId,false);
    }
}
