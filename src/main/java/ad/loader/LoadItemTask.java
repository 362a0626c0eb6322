/*
 * Runs one slot's load on a background thread. It logs the time since the manager's startTime,
 * records the spot load for the placement and network in AdRecorder, then calls load on the
 * mediation loader with the slot. Results reach the manager through the listener that loadItem
 * attached before submitting.
 */
package ad.loader;

import ads3.AdSlot;
import ads3.BackgroundTask;
import ads4.BaseAd;
import ads.capping.AdRecorder;
import logging.LogUtil;

class LoadItemTask extends BackgroundTask {
    final String cacheKey;
    final BaseAd baseAd;
    final BaseAdLoaderManager manager;
    final AdSlot slot;

    LoadItemTask(BaseAdLoaderManager baseAdLoaderManager, AdSlot adSlot, String str, BaseAd baseAd) {
        this.manager = baseAdLoaderManager;
        this.slot = adSlot;
        this.cacheKey = str;
        this.baseAd = baseAd;
    }

    @Override // ads3.BackgroundTask
    public void execute() {
        LogUtil.logDebug("BaseAdLoaderManager", String.format("%s#doLoadItem(Thread) with %s on [%s]", this.slot.getDescription(), this.cacheKey, Long.valueOf(System.currentTimeMillis() - this.manager.startTime)));
        AdRecorder.getInstance(this.manager.context).recordSpotLoad(this.manager.placementId, this.slot.getNetworkId());
        this.baseAd.load(this.slot);
    }
}
