/*
 * Process-wide store of loaded ad wrappers, kept in two indexes: placement id then spot id, and
 * spot id alone. put writes both indexes and remove clears both. Lookups drop wrappers that report
 * themselves invalid and skip wrappers blocked by pacing or capping checks. Both indexes are
 * concurrent maps, so a lookup can remove entries through an iterator while other threads add
 * entries.
 */
package ad.loader;

import ads.capping.AdCapping;
import ads.capping.PacingChecker;
import ads3.AdSlot;
import ads4.AdWrapper;
import app.util2.AppContextHolder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {

    /**
     * Maps placement id to a map of spot id to wrapper; inner maps are created on the first put
     * for a placement and are never removed, even when they become empty.
     */
    private final Map<String, Map<String, AdWrapper>> adsByPlacement = new ConcurrentHashMap<>();

    /**
     * Maps spot id to wrapper across all placements; a later put with the same spot id replaces
     * the earlier wrapper.
     */
    private final Map<String, AdWrapper> adsBySpot = new ConcurrentHashMap<>();

    private static volatile AdCache instance;

    private AdCache() {
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    public AdWrapper getAdForPlacement(@NonNull String placementId) {
        // A placement that is out of its cap returns null without touching the cache.
        if (AdCapping.isPlaceOutOfCapSimple(AppContextHolder.getContext(), placementId)) {
            return null;
        }
        Map<String, AdWrapper> items = adsByPlacement.containsKey(placementId)
                ? adsByPlacement.get(placementId) : null;
        AdWrapper result = null;
        if (items != null) {
            AdWrapper adWrapper;
            for (Iterator<AdWrapper> iterator = items.values().iterator();
                 iterator.hasNext(); ) {
                adWrapper = iterator.next();

                // Invalid wrappers are purged here; paced or capped wrappers are only skipped and
                // stay cached.
                if (!adWrapper.isValid()) {
                    iterator.remove();
                    continue;
                }
                if (PacingChecker.isPacingForPair(AppContextHolder.getContext(), placementId, adWrapper.getNetworkId())
                || AdCapping.isSpotOutOfCap(AppContextHolder.getContext(), placementId, adWrapper.getNetworkId(), false)) {
                    continue;
                }
                // The current pick is replaced unless it is better than the candidate, so ties go
                // to the wrapper seen later. Example: A is seen, then B, and A is not better than
                // B, so the result is B.
                if (result == null || !result.isBetterThan(adWrapper)) {
                    result = adWrapper;
                }
            }
        }

        return result;
    }

    public AdWrapper getAdForSpot(AdSlot spotConfig) {
        AdWrapper result = null;
        if (adsBySpot.isEmpty()) {
            return result;
        }
        // Pacing or capping for the spot's config returns null before any purge.
        if (PacingChecker.isPacingForConfig(AppContextHolder.getContext(), spotConfig) ||
                AdCapping.isSpotOutOfCapByPlacement(AppContextHolder.getContext(), spotConfig)
        ) {
            return result;
        }
        // Purges invalid wrappers from the spot index only, so an invalid wrapper for the
        // requested spot yields null.
        for (Iterator<AdWrapper> iterator = adsBySpot.values().iterator(); iterator.hasNext(); ) {
            AdWrapper item = iterator.next();
            if (!item.isValid()) {
                iterator.remove();
            }
        }
        return adsBySpot.get(spotConfig.getSpotId());
    }


    public void put(String placementId, AdWrapper adWrapper) {
        // Empty placement ids and null wrappers are ignored and leave both indexes unchanged.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (adWrapper == null) {
            return;
        }
        adsBySpot.put(adWrapper.getSpotId(), adWrapper);
        Map<String, AdWrapper> adWrappers;
        // The lock makes get-or-create atomic, so two concurrent puts for a new placement share
        // one inner map.
        synchronized (adsByPlacement) {
            adWrappers = adsByPlacement.get(placementId);
            if (adWrappers == null) {
                adWrappers = new ConcurrentHashMap<>();
                adsByPlacement.put(placementId, adWrappers);
            }
        }
        adWrappers.put(adWrapper.getSpotId(), adWrapper);
    }


    public void remove(@NonNull AdWrapper adWrapper) {
        // Keys come from the wrapper itself; if no map exists for its placement, only the spot
        // index is changed.
        String placementId = adWrapper.getPlacementId();
        String spotName = adWrapper.getSpotId();
        adsBySpot.remove(spotName);
        Map<String, AdWrapper> list = adsByPlacement.get(placementId);
        if (list != null) {
            list.remove(spotName);
        }
    }

}
