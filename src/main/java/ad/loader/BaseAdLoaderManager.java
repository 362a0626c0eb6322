/*
 * Runs a layered ad load for one placement. startLoad gets the placement's LoaderManager layer,
 * configures it, checks placement capping and pacing, then calls loadNext. loadNext and fillItems
 * either serve a cached ad or ask the layer for the next slots. loadItem starts each slot on a
 * background LoadItemTask. Slot and load results come back through AdLoadCallbackAdapter into
 * finishLoad, which starts another round or, once checkHasFinished holds, completes the load,
 * notifies the observer through NotifyObserverTask and tears down when the layer stops loading.
 * The atomic flags finished, notified, destroyRequested and firstRun keep completion, notification
 * and destroy from running twice across threads.
 */
package ad.loader;

import ads3.AdError2;
import ads3.AdFormat2;
import ads3.AdSize;
import ads3.AdSlot;
import ads3.TaskExecutor;
import ads4.AdListeners;
import ads4.AdWrapper;
import ads4.BaseAd;
import ads.capping.AdCapping;
import ads.capping.AdRecorder;
import ads.capping.PacingChecker;
import ad.report.ReportManager;
import ad.report2.AdFunnelStats;
import app.util2.Reflector;
import logging.LogUtil;
import san.layer.LayerAdLoader;
import san.layer.LoaderManager;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdLoaderManager {
    /**
     * Source table for decodeName. The string it yields names the first constructor parameter type
     * in createMediationLoader.
     */
    public static final byte[] encodedClassName;

    static {
        int length = 26;
        byte[] bArr = new byte[length];
        bArr[0] = 112;
        bArr[1] = 6;
        bArr[2] = -39;
        bArr[3] = -74;
        bArr[4] = -21;
        bArr[5] = 2;
        bArr[6] = -22;
        bArr[7] = -5;
        bArr[8] = -2;
        bArr[9] = -3;
        bArr[10] = 46;
        bArr[11] = -61;
        bArr[12] = -20;
        bArr[13] = -7;
        bArr[14] = -14;
        bArr[15] = 7;
        bArr[16] = -17;
        bArr[17] = -14;
        bArr[18] = 62;
        bArr[19] = -29;
        bArr[20] = -52;
        bArr[21] = -7;
        bArr[22] = -14;
        bArr[23] = 7;
        bArr[24] = -27;
        bArr[25] = -4;
        encodedClassName = bArr;
    }
    protected final Context context;
    protected String placementId;
    /**
     * Layer for the current load. It is null until startLoad, and finishLoad sets it back to null
     * once the layer stops loading.
     */
    protected LoaderManager loaderManager;

    protected AdConstants.LoadStrategy loadStrategy = AdConstants.LoadStrategy.DEFAULT;
    protected AdFormat2 adFormat;
    protected Map<String, String> extras;
    protected AdSize adSize;

    /**
     * Set when the layer has stopped. requestLoad then only destroys, and resetState clears it.
     */
    protected boolean strategyDead;

    protected AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * External observer. NotifyObserverTask notifies it at most once until notified is reset.
     */
    AdListeners.AdLoadCallback loadCallback;
    /**
     * Internal adapter that feeds slot and load results into this manager. initListener creates
     * it, and onDestroy drops it.
     */
    protected AdListeners.AdLoadCallback adLoadListener;
    /**
     * Zero means no round has started. loadNext sets it once per load, and log lines measure
     * elapsed time from it.
     */
    long startTime;
    private long lastCallbackTime = 0;
    protected final AtomicBoolean finished = new AtomicBoolean(false);
    final AtomicBoolean notified = new AtomicBoolean(false);
    final AtomicBoolean destroyRequested = new AtomicBoolean(false);
    private final AtomicBoolean firstRun = new AtomicBoolean(true);
    /**
     * Best ad so far. It is volatile because the adapter writes it from callback threads.
     */
    volatile AdWrapper cachedAd;

    public BaseAdLoaderManager(Context context, String str) {
        this.context = context;
        this.placementId = str;
    }

    /**
     * Replaces a missing or invalid held ad with AdCache's ad for the placement. The result can
     * still be null.
     */
    private AdWrapper getCachedAd() {
        AdWrapper baseAd = this.cachedAd;
        if (baseAd == null || !baseAd.isValid()) {
            this.cachedAd = AdCache.getInstance().getAdForPlacement(this.placementId);
        }
        return this.cachedAd;
    }

    // Decodes a string from encodedClassName.
    private static String decodeName(short s, int i, short s2) {
        // Output length is 2*s2+23, and the start index is 4*i+4. Each byte after the first is the
        // previous byte minus the table byte minus 8. With the all-zero call in
        // createMediationLoader, this reads 23 bytes using table indexes 4 through 25, the end of
        // the 26-byte table.
        int length = s2 * 2 + 23;
        byte[] bArr = encodedClassName;
        int value = 97 - s * 3;
        int index = i * 4 + 4;
        byte[] bArr2 = new byte[length];
        int last = length - 1;
        int pos;
        if (bArr == null) {
            value = index + -value - 8;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            bArr2[pos] = (byte) value;
            if (pos == last) {
                return new String(bArr2, 0);
            }
            pos++;
            value = value + -bArr[index] - 8;
            index++;
        }
    }

    public static final int maxItems = 20;

    final synchronized void finishLoad(@Nullable AdWrapper baseAd, AdError2 AdError2Var) {
        // While the load is unfinished, each callback tries another round. A callback arriving
        // less than 50 ms after the last accepted one is dropped, so two slot results 20 ms apart
        // start just one round.
        if (!checkHasFinished()) {
            if (System.currentTimeMillis() - this.lastCallbackTime < 50) {
                return;
            }
            LogUtil.logDebug("BaseAdLoaderManager", String.format("%s#triggerOnSpotCallback will start next item with adError = %s", getDescription(), AdError2Var));
            this.lastCallbackTime = System.currentTimeMillis();
            if (baseAd != null) {
                onRemainDelay(baseAd.getAdInfo().getRemainedDelayTime());
            }
            try {
                loadNext();
            } catch (AdError2 e) {
                onLoadFailed(e);
            }
            return;
        }
        // The compareAndSet lets the completion block run once per load, even when several
        // callbacks arrive after the end.
        if (this.finished.compareAndSet(false, true)) {
            if (this.cachedAd == null || !this.cachedAd.isFlagged()) {
                LogUtil.logDebug("BaseAdLoaderManager", String.format("%s has finished load of placement " + (this.cachedAd == null ? "with no result" : "with CachedAd"), getDescription()));
            } else {
                LogUtil.logDebug("BaseAdLoaderManager", String.format("%s has FastReturn load of placement", getDescription()));
            }
            LoaderManager loaderManager = this.loaderManager;
            if (loaderManager != null) {
                // Status is 3 when the load ends with no ad and 2 when it has one.
                loaderManager.setStatus(this.cachedAd == null ? 3 : 2);
            }
            LayerAdLoader.getInstance().evict(this.placementId);
            LoaderCache.remove(this.placementId, false);
            // Reports cachedAd, the best ad held, and not the ad passed in.
            notifyLoaded(this.cachedAd, AdError2Var);
            if (isLoadStart(this.loadStrategy)) {
                AdFunnelStats.reportAdStartLoad(this.loaderManager, this.cachedAd, this.cachedAd == null ? 0 : 1, null);
            }
            AdFunnelStats.reportAdLoadHandle(this.loaderManager, this.cachedAd == null ? 0 : 1, this.cachedAd, null);
        }
        // This part runs on every call after the finish until the layer reports it is no longer
        // loading. Then the strategy and layer are reset and onDestroy runs, which waits if the
        // observer has not been notified yet.
        LoaderManager loaderManager2 = this.loaderManager;
        if (loaderManager2 != null && !loaderManager2.isLoading()) {
            LogUtil.logDebug("BaseAdLoaderManager", String.format("%s has finished of placement and all item step into death", getDescription()));
            if (this.cachedAd == null || !this.cachedAd.isFlagged()) {
                AdFunnelStats.collectAdLoadHandleEx(this.loaderManager);
            }
            this.loadStrategy = AdConstants.LoadStrategy.DEFAULT;
            this.loaderManager = null;
            this.strategyDead = true;
            onDestroy();
        }
    }

    private void notifyLoaded(AdWrapper baseAd, AdError2 AdError2) {
        // The notified check only skips early. NotifyObserverTask makes the atomic claim.
        if (this.loadCallback != null && !this.notified.get()) {
            TaskExecutor.getInstance().submit(new NotifyObserverTask(this, baseAd, AdError2));
        }
    }

    private boolean isLoadStart(AdConstants.LoadStrategy loadStrategy) {
        // Only these two strategies allow serving a cached ad and reporting a start-load event.
        return loadStrategy == AdConstants.LoadStrategy.START_LOAD || loadStrategy == AdConstants.LoadStrategy.START_LOAD_IN_TIME;
    }
    private void initListener() {
        // The adapter is created once. Flags are reset only when a new adapter is made, which
        // happens on the first start or after onDestroy cleared the old one.
        if (this.adLoadListener != null) {
            return;
        }
        this.finished.set(false);
        this.notified.set(false);
        this.adLoadListener = new AdLoadCallbackAdapter(this);
    }

    private boolean tryLoadCached(boolean z) {
        // True only on the first call since resetState. On that call the cached ad's spot moves to
        // the front and the ad is flagged as a fast return.
        boolean compareAndSet = this.firstRun.compareAndSet(true, false);
        if (!z && isLoadStart(this.loadStrategy)) {
            AdWrapper cachedAd = getCachedAd();
            if (cachedAd != null) {
                if (!cachedAd.getAdInfo().isDelayed()) {
                    LoaderManager loaderManager = this.loaderManager;
                    if (loaderManager != null) {
                        if (compareAndSet) {
                            loaderManager.moveToFront(this.cachedAd.getSpotId());
                        }
                        // If the layer started less than getMinInterval ago, returns false so the
                        // layer's slots still load. With an interval of 500 and a start 200 ms
                        // ago, nothing is served yet. The base interval is 0, so it never waits.
                        if (System.currentTimeMillis() - this.loaderManager.getLoadStartTime() < getMinInterval()) {
                            return false;
                        }
                        this.loaderManager.setStatus(2);
                    }
                    deliverCachedAd(compareAndSet);
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean allItemsFinished() {
        LoaderManager loaderManager = this.loaderManager;
        // True with no layer, an empty layer or a stopped layer. Otherwise any non-null bidding or
        // ready slot that is idle or unfinished keeps the load open. Null slots are ignored, and
        // empty lists count as finished.
        if (loaderManager == null || !loaderManager.hasItems() || this.loaderManager.isStoppedStatus()) {
            return true;
        }
        boolean z = false;
        Iterator<AdSlot> it = this.loaderManager.getBiddingItems().iterator();
        while (it.hasNext()) {
            AdSlot next = it.next();
            if (next != null && (next.isIdle() || !next.hasFinished())) {
                z = true;
                break;
            }
        }
        if (z) {
            return false;
        }
        List<AdSlot> items = this.loaderManager.getReadyItems();
        for (AdSlot AdSlot : items) {
            if (AdSlot != null && (AdSlot.isIdle() || !AdSlot.hasFinished())) {
                z = true;
                break;
            }
        }
        return !z;
    }
    /**
     * Whether the load is over; subclasses may end it before every slot is done.
     */
    protected boolean checkHasFinished() {
        return allItemsFinished();
    }

    /**
     * Starts header bidding for the load; true when it was started. None here.
     */
    protected boolean fireHeaderBidding() {
        return false;
    }

    public BaseAdLoaderManager enableLoading() {
        this.loading.set(true);
        return this;
    }

    protected void completeLoad() {
        // Ends the load with the held ad, or with NO_FILL when there is none. It is never flagged
        // as a fast return.
        deliverCachedAd(false);
    }

    public void startLoad() {
        initListener();
        // The layer is fetched and the state reset only when no layer is held. A repeated
        // startLoad on a live layer keeps the current flags.
        if (this.loaderManager == null) {
            this.loaderManager = LayerAdLoader.getInstance().getLayer(this.placementId, this.adFormat);
            resetState();
        }
        LoaderManager loaderManager = this.loaderManager;
        // A missing layer, or one with no items, fails with NO_STRATEGY. Status 3 is set only when
        // a layer exists.
        if (loaderManager == null || !loaderManager.hasItems()) {
            LoaderManager loaderManager2 = this.loaderManager;
            if (loaderManager2 != null) {
                loaderManager2.setStatus(3);
            }
            LogUtil.logDebug("BaseAdLoaderManager", String.format("%s failed with PlacementStrategy = null, pls check if the placementId is correct, or contact with AM", getDescription()));
            LogUtil.logPublic(String.format("Please check if the placementId[%s] is correct, or contact with AM", this.placementId));
            onLoadFailed(AdError2.NO_STRATEGY);
            return;
        }
        this.loaderManager.setScene(this.loadStrategy);
        this.loaderManager.setPlacement(this.adFormat);
        this.loaderManager.setTag(this.adSize);
        this.loaderManager.setExtraParams(this.extras);
        this.loading.set(true);
        ReportManager.reportRequestStats(this.loaderManager);
        try {
            // Capping and pacing are checked before the load is recorded, so a blocked placement
            // is not counted. Their errors stop the layer with status 3. loadNext errors only
            // report the failure.
            checkIntervals();
            AdRecorder.getInstance(this.context).recordPlacementLoad(this.placementId);
            fireHeaderBidding();
            try {
                loadNext();
            } catch (AdError2 e) {
                onLoadFailed(e);
            }
        } catch (AdError2 e2) {
            this.loaderManager.stop();
            this.loaderManager.setStatus(3);
            onLoadFailed(e2);
        }
    }

    protected synchronized boolean hasReadyItem() {
        // With no layer it reports true, so requestLoad calls completeLoad, which ends in NO_FILL
        // if nothing is cached. Otherwise true when any bidding or ready slot is filled.
        LoaderManager loaderManager = this.loaderManager;
        if (loaderManager == null) {
            return true;
        }
        boolean z = false;
        Iterator<AdSlot> it = loaderManager.getBiddingItems().iterator();
        while (true) {
            if (it.hasNext()) {
                AdSlot next = it.next();
                if (next != null && next.isFilled()) {
                    z = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (z) {
            return true;
        }
        List<AdSlot> items = this.loaderManager.getReadyItems();
        for (AdSlot AdSlot : items) {
            if (AdSlot != null && AdSlot.isFilled()) {
                return true;
            }
        }
        return z;
    }

    protected void deliverCachedAd(boolean z) {
        AdWrapper cachedAd = getCachedAd();
        if (cachedAd == null) {
            LogUtil.logDebug("BaseAdLoaderManager", String.format("%s #onAdLoadError NO FILL", getDescription()));
            onLoadFailed(AdError2.NO_FILL);
            return;
        }
        // The flag is set on the ad itself. The adapter then caches it, keeps the better ad and
        // calls finishLoad. After onDestroy the listener is null, and nothing is delivered.
        cachedAd.setFlagged(z);
        AdListeners.AdLoadCallback adLoadCallback = this.adLoadListener;
        if (adLoadCallback != null) {
            adLoadCallback.onAdLoaded(cachedAd);
        }
    }

    public BaseAdLoaderManager setItemStrategy(AdFormat2 placementStrategy) {
        this.adFormat = placementStrategy;
        return this;
    }

    public BaseAdLoaderManager setLoadCallback(AdListeners.AdLoadCallback aDListener) {
        this.loadCallback = aDListener;
        return this;
    }

    public BaseAdLoaderManager setLoadType(AdConstants.LoadStrategy loadStrategy) {
        LoaderManager loaderManager = this.loaderManager;
        if (loaderManager != null) {
            // Also pushes the strategy into a layer that is already running.
            loaderManager.setScene(loadStrategy);
        }
        this.loadStrategy = loadStrategy;
        return this;
    }

    protected void onLoadFailed(AdError2 AdError2Var) {
        LogUtil.logDebug("BaseAdLoaderManager", String.format("%s #onAdLoadError %s", getDescription(), AdError2Var));
        AdListeners.AdLoadCallback adLoadCallback = this.adLoadListener;
        if (adLoadCallback != null) {
            // The adapter turns this into finishLoad with no ad, which may start another round or
            // complete the load.
            adLoadCallback.onAdLoadError(AdError2Var);
        }
    }

    protected boolean loadItem(AdSlot adSlot) {
        // Only idle slots load, and only while a layer is held. A rejection sets a slot status,
        // reports the slot error through the adapter and returns false. Spot capping is checked
        // before pacing.
        if (this.loaderManager == null || adSlot == null || !adSlot.isIdle()) {
            return false;
        }
        if (AdCapping.isSpotOutOfCap(this.context, adSlot.getPlacementId(), adSlot.getNetworkId(), true)) {
            adSlot.setStatusOnly(7);
            AdListeners.AdLoadCallback adLoadCallback = this.adLoadListener;
            if (adLoadCallback != null) {
                adLoadCallback.onItemError(adSlot, AdError2.SPOT_CAPPED);
            }
            return false;
        } else if (PacingChecker.isPacingForPair(this.context, this.placementId, adSlot.getNetworkId())) {
            adSlot.setStatusOnly(6);
            AdListeners.AdLoadCallback adLoadCallback2 = this.adLoadListener;
            if (adLoadCallback2 != null) {
                adLoadCallback2.onItemError(adSlot, AdError2.SPOT_PACING);
            }
            return false;
        } else {
            String cacheKey = adSlot.getCacheKey(this.loaderManager.getPlacement());
            // A null loader means reflection failed, and the slot is marked unsupported.
            BaseAd mediationLoader = createMediationLoader(this.context, cacheKey, adSlot.getSpotId());
            if (mediationLoader == null) {
                LogUtil.logDebug("BaseAdLoaderManager", String.format("%s NONSUPPORT, cannot create a correct mediation", adSlot.getDescription()));
                adSlot.setStatusOnly(3);
                AdFunnelStats.reportAdNotSupport(this.context, adSlot, AdError2.UNSUPPORTED_MEDIATION);
                AdListeners.AdLoadCallback adLoadCallback3 = this.adLoadListener;
                if (adLoadCallback3 != null) {
                    adLoadCallback3.onItemError(adSlot, AdError2.UNSUPPORTED_MEDIATION);
                }
                return false;
            }
            // The listener is attached before the task is submitted, so the loader's results reach
            // the adapter. Returns true only when a task was submitted.
            mediationLoader.setAdLoadListener(this.adLoadListener);
            adSlot.setAdSize(this.adSize);
            adSlot.setStatusOnly(1);
            adSlot.setLocalExtras(this.extras);
            LogUtil.logDebug("BaseAdLoaderManager", String.format("%s#doLoadItem with %s on [%s]", adSlot.getDescription(), cacheKey, Long.valueOf(System.currentTimeMillis() - this.startTime)));
            TaskExecutor.getInstance().submit(new LoadItemTask(this, adSlot, cacheKey, mediationLoader), 4);
            return true;
        }
    }

    public void requestLoad(String str) {
        // After the layer has stopped, this only destroys. After completion the request is
        // ignored. Otherwise the load ends with a ready ad or with LOAD_FAILED carrying the given
        // message.
        if (this.strategyDead) {
            onDestroy();
        } else if (this.finished.get()) {
        } else {
            if (hasReadyItem()) {
                completeLoad();
            } else {
                onLoadFailed(AdError2.LOAD_FAILED.withMessage(str));
            }
        }
    }

    protected String getDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.placementId);
        sb.append("#");
        LoaderManager loaderManager = this.loaderManager;
        // For example, "p1#NilStrategy" when no layer is held.
        sb.append(loaderManager == null ? "NilStrategy" : loaderManager.getUniqueId());
        return sb.toString();
    }

    protected boolean isDisabled() {
        return false;
    }
    protected synchronized void loadNext() throws AdError2 {
        // Ends the request once no slot is pending. Otherwise it marks the start time, tries a
        // cached ad, then fills the next slots going forward.
        if (allItemsFinished()) {
            LogUtil.logDebug("BaseAdLoaderManager", String.format("%s will break this request, as all items have finished", getDescription()));
            completeLoad();
            return;
        }
        LoaderManager loaderManager = this.loaderManager;
        if (loaderManager != null) {
            loaderManager.isLoading();
        }
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        LoaderManager loaderManager2 = this.loaderManager;
        // Passes true when the layer has no recorded start time yet.
        if (tryLoadCached(loaderManager2 != null && loaderManager2.getLoadStartTime() == 0)) {
            return;
        }
        if (this.loaderManager != null) {
            fillItems(true);
        }
        isDisabled();
    }

    public boolean isLoading() {
        return this.loading.get();
    }

    protected BaseAd createMediationLoader(Context context, String str, String str2) {
        try {
            Object[] args = {context, str2};
            // Builds the class named by cacheKey with a constructor taking the decoded type and a
            // String, passing the context and spot id. Any exception gives null.
            Class[] types = new Class[]{Class.forName(decodeName((short) 0, 0, (short) 0)), String.class};
            return (BaseAd) Reflector.newInstanceByName(str, args, types);
        } catch (Exception e) {
            LogUtil.logError("BaseAdLoaderManager", "createMediationLoader " + e);
            return null;
        }
    }

    protected void onRemainDelay(long j) {
    }

    public BaseAdLoaderManager setExtras(Map<String, String> map) {
        this.extras = map;
        return this;
    }

    protected synchronized void refreshLoad() {
        fillItems(false);
    }

    public void onDestroy() {
        LogUtil.logDebug("BaseAdLoaderManager", String.format("%s #onDestroy called", getDescription()));
        // While the observer is not yet notified, the destroy is only recorded. NotifyObserverTask
        // runs it again after delivery. The layer reference itself stays set.
        if (!this.notified.get()) {
            this.destroyRequested.set(true);
            return;
        }
        LoaderManager loaderManager = this.loaderManager;
        if (loaderManager != null && loaderManager.isLoading()) {
            this.loaderManager.stop();
            AdFunnelStats.collectAdLoadHandleEx(this.loaderManager);
        }
        this.adLoadListener = null;
        this.loadCallback = null;
        resetState();
        LogUtil.logDebug("BaseAdLoaderManager", String.format("%s #onDestroy executed", getDescription()));
    }

    protected void checkIntervals() throws AdError2 {
        // Placement capping is checked before pacing. Each error is thrown to startLoad.
        if (AdCapping.isPlaceOutOfCap(this.context, this.loaderManager.getPosId(), true)) {
            throw AdError2.PLACEMENT_CAPPED;
        }
        if (PacingChecker.isPacingForPlacement(this.context, this.loaderManager.getPosId())) {
            throw AdError2.PLACEMENT_PACING;
        }
    }

    public BaseAdLoaderManager setAdSize(AdSize AdSize) {
        this.adSize = AdSize;
        return this;
    }

    protected void resetState() {
        this.notified.set(false);
        this.destroyRequested.set(false);
        this.loading.set(false);
        this.finished.set(false);
        this.firstRun.set(true);
        this.startTime = 0L;
        this.lastCallbackTime = 0L;
        this.strategyDead = false;
    }
    /**
     * z is true from loadNext, moving forward, and false from refreshLoad. Nothing happens after
     * the load has finished.
     */
    protected synchronized void fillItems(boolean z) {
        if (this.loaderManager == null) return;
        if (this.finished.get()) {
            return;
        }
        // A refresh with every slot done completes the load at once.
        if (!z && allItemsFinished()) {
            completeLoad();
        } else if (!tryLoadCached(this.loaderManager.getLoadStartTime() == 0)) {
            List<AdSlot> items = this.loaderManager.findNextItems(z);
            // A single available slot counts as a dirty finish only after the layer has started.
            // Before that the round returns without loading anything.
            if (items.size() == 1 && items.get(0).isAvailable()) {
                if (this.loaderManager.getLoadStartTime() != 0) {
                    this.loaderManager.setStatus(2);
                    LogUtil.logDebug("BaseAdLoaderManager", String.format("%s #dirty finished with %s", getDescription(), items.get(0)));
                    completeLoad();
                    return;
                }
                return;
            }
            boolean z2 = false;
            for (AdSlot AdSlot : items) {
                if (loadItem(AdSlot)) {
                    z2 = true;
                }
            }
            // The load completes when no slot could be started and none is pending.
            if (!z2 && allItemsFinished()) {
                completeLoad();
            }
        }
    }
    /**
     * Minimum wait between the layer's start and serving a cached ad. The base returns 0.
     */
    protected long getMinInterval() {
        return 0L;
    }
}
