/*
 * Routes load events from single slots, and from a whole load, back into BaseAdLoaderManager. When
 * one slot succeeds or fails, it logs the time since the manager's startTime. For an anchor slot
 * it also tells the layer to move its bidding items to ready, and only then passes the event to
 * the parent callback. A failed whole load goes straight to finishLoad. A successful one is first
 * stored in AdCache under the placement and may replace the manager's cachedAd before finishLoad
 * runs.
 */
package ad.loader;

import ads3.AdError2;
import ads3.AdSlot;
import ads4.AdListeners;
import ads4.AdWrapper;
import logging.LogUtil;
import san.layer.LoaderManager;

class AdLoadCallbackAdapter extends AdListeners.AdLoadCallback {
     final BaseAdLoaderManager manager;

    AdLoadCallbackAdapter(BaseAdLoaderManager baseAdLoaderManager) {
        this.manager = baseAdLoaderManager;
    }

    /**
     * A null error means the slot succeeded. Only anchor slots release the layer's bidding items.
     */
    private void reportAnchorResult(AdSlot adSlot, AdError2 AdError2Var) {
        LogUtil.logDebug("BaseAdLoaderManager", adSlot.getDescription() + "#checkAnchor(callback) duration = " + (System.currentTimeMillis() - this.manager.startTime) + " " + (AdError2Var == null ? "succeed" : AdError2Var));
        if (adSlot.isAnchor()) {
            LoaderManager loaderManager = this.manager.loaderManager;
            if (loaderManager != null) {
                loaderManager.moveBiddingItemsToReady();
            }
        }
    }

    @Override // ads4.AdListeners.AdLoadCallback
    public void onItemError(AdSlot adSlot, AdError2 AdError2Var) {
        reportAnchorResult(adSlot, AdError2Var);
        super.onItemError(adSlot, AdError2Var);
    }

    @Override
    public void onItemLoaded(AdSlot adSlot, AdWrapper baseAd) {
        reportAnchorResult(adSlot, null);
        super.onItemLoaded(adSlot, baseAd);
    }

    @Override // ads4.AdListeners.AdLoadCallback
    public void onAdLoadError(AdError2 AdError2Var) {
        this.manager.finishLoad(null, AdError2Var);
    }

    @Override
    public void onAdLoaded(AdWrapper baseAd) {
        AdCache.getInstance().put(this.manager.placementId, baseAd);
        // Keeps the better of the held ad and the new one. finishLoad later reports cachedAd, not
        // its argument, so a weaker late ad never replaces a stronger one.
        if (baseAd != null && (this.manager.cachedAd == null || baseAd.isBetterThan(this.manager.cachedAd))) {
            this.manager.cachedAd = baseAd;
        }
        this.manager.finishLoad(baseAd, null);
    }
}
