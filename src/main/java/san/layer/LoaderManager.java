/*
 * Holds the ad slots of one placement layer and tracks its load. Slots are built from a JSON
 * config and split into a bidding list and a ready list. Bid results, cancellation or an explicit
 * move transfer slots into the ready list, which refreshReadyItems re-sorts and renumbers.
 * startLoading, markStarted and notifyItems each stamp their time once, and findNextItems hands
 * the later start time to ItemSelector.
 */
package san.layer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads3.AdFormat2;
import ads3.AdSize;
import ads3.AdSlot;
import bid.BidResult;
import bidding.BiddingManager;
import ad.loader.AdConstants;
import logging.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoaderManager {
    /**
     * refreshReadyItems sorts with the level comparator in level mode and with the order
     * comparator otherwise.
     */
    private final static Comparator<AdSlot> orderComparator = new OrderComparator();
    private final static Comparator<AdSlot> levelComparator = new LevelComparator();

    /**
     * Slots ready to run and slots still waiting on bidding, each locked on itself; slots leave
     * biddingItems only by moving into readyItems.
     */
    private final List<AdSlot> readyItems = new ArrayList<>();
    private final List<AdSlot> biddingItems = new ArrayList<>();
    private final String uniqueId;
    private final String posId;

    /**
     * Starts at -1; values 2 and 3 count as stopped in isStoppedStatus and can trigger notifyItems
     * in setStatus.
     */
    protected int status = -1;
    protected AdConstants.LoadStrategy scene = AdConstants.LoadStrategy.DEFAULT;
    protected AdConstants.SerialMode serialMode = AdConstants.SerialMode.SERIAL_SOFT;
    /**
     * When several config entries are anchors, the last one parsed ends up here.
     */
    protected AdSlot headerItem;
    private Map<String, String> extraParams;

    /**
     * Stays true only when level mode is on or no entry carries a positive bid; in that case
     * entries are shuffled and level mode is forced.
     */
    private boolean canShuffle = true;

    private String loadId;
    private AdSize tag;
    private AdFormat2 placement;
    /**
     * Zero until startLoading stamps it; after that it never changes, which is why startLoading
     * runs only once.
     */
    private long loadStartTime;
    private long startTime;
    private long notifyTime;
    private long waitTime = 0;
    private long delayTime = 0;
    private long anchorTimeOut = 0;
    private long anchorWaitTime = 0;
    private boolean levelMode;
    private String subTabName;
    private boolean stopped;

    /**
     * Builds a layer with no slots; all timing values stay 0 and levelMode stays false.
     */
    public LoaderManager(String posId, AdFormat2 placement) {
        this.posId = posId;
        this.placement = placement;
        this.uniqueId = UUID.randomUUID().toString();
    }

    /**
     * Timings come from CloudConfig when it is enabled, else from the config with defaults of
     * 1000, 0, 3000 and 1000 ms. A load mode of "level" in any case, or "2", selects level mode;
     * without "network_config" no slots are built and hasItems returns false.
     */
    public LoaderManager(AdFormat2 placement, JSONObject config) {
        this.uniqueId = UUID.randomUUID().toString();
        this.posId = config.optString("pos_id");
        this.placement = placement;

        if (CloudConfig.isEnabled()) {
            delayTime = CloudConfig.getDelayTime(placement);
            waitTime = CloudConfig.getWaitTime(placement);
            anchorTimeOut = CloudConfig.getAnchorTimeout(placement);
            anchorWaitTime = CloudConfig.getAnchorWaitTime(placement);
        } else {
            delayTime = config.optLong("delay_time", 1000);
            waitTime = config.optLong("wait_time", 0);
            anchorTimeOut = config.optLong("anchor_time_out", 3000);
            anchorWaitTime = config.optLong("anchor_wait_time", 1000);
        }

        subTabName = config.optString("sub_tab_name", "1000");
        String loadMode = config.optString("load_mode", "ecpm");
        levelMode = loadMode.equalsIgnoreCase("level") || loadMode.equals("2");
        if (!config.has("network_config")) return;

        parseNetworkConfig(placement, config);
    }

    /**
     * Marks every bidding and ready slot filled with the scene and serial-mode names, at most
     * once, because notifyTime is then above zero.
     */
    private void notifyItems() {
        if (notifyTime > 0) return;
        synchronized (biddingItems) {
            for (AdSlot biddingItem : biddingItems) {
                biddingItem.markFilled(scene.getName(), serialMode.getName());
            }
        }
        synchronized (readyItems) {
            for (AdSlot readyItem : readyItems) {
                readyItem.markFilled(scene.getName(), serialMode.getName());
            }
        }
        notifyTime = System.currentTimeMillis();
    }

    /**
     * Orders by bid, highest first: bids 3 and 5 give a diff of 2, so the first slot goes after
     * the second. When exactly one slot is an anchor and none is filled, a zero-bid anchor sorts
     * after the other slot; when one is filled and the bids are equal, the anchor sorts first.
     */
    static int compareItems(AdSlot ad1, AdSlot ad2) {
        final boolean hasAnchorOne = ad1.isAnchor() || ad2.isAnchor();
        final boolean bothAnchorOne = ad1.isAnchor() && ad2.isAnchor();
        final boolean hasLoadedOne = ad1.isFilled() || ad2.isFilled();
        final boolean requiredBid = (ad1.isAnchor() && ad1.getBid() == 0) || (ad2.isAnchor() && ad2.getBid() == 0);
        if (hasAnchorOne && !bothAnchorOne) {
            if (!hasLoadedOne) {
                if (requiredBid) {
                    return (ad2.isAnchor() ? 0 : 1) - (ad1.isAnchor() ? 0 : 1);
                }
            } else if (ad1.getBid() == ad2.getBid()) {
                return (ad1.isAnchor() ? 0 : 1) - (ad2.isAnchor() ? 0 : 1);
            }
        }

        long diff = ad2.getBid() - ad1.getBid();
        return (int) (diff != 0 ? diff > 0 ? 1 : -1 : 0);
    }

    /**
     * A matching slot is given status flag 2, and if it is still idle it gets loadStartTime as its
     * run time; two null spot ids count as a match.
     */
    private boolean matchSpotId(AdSlot item, String spotId) {
        if (TextUtils.equals(spotId, item.getSpotId())) {
            if (item.isIdle()) {
                item.setRunTime(loadStartTime);
            }
            item.setStatusFlag(2, true);
            return true;
        }
        return false;
    }

    /**
     * Each entry gets the layer's timings and level flag before a slot is built from it. Slots
     * join the lists only in the second loop, so an exception in the first loop leaves both lists
     * empty, and every exception is swallowed.
     */
    private void parseNetworkConfig(AdFormat2 placement, JSONObject config) {
        try {
            JSONArray networkArray = config.getJSONArray("network_config");
            List<AdSlot> tmpList = new ArrayList<>();
            for (int i = 0, count = networkArray.length(); i < count; i++) {
                JSONObject network = networkArray.getJSONObject(i);
                network.put("delay_time", delayTime);
                network.put("wait_time", waitTime);
                network.put("support_level", levelMode);
                network.put("anchor_wait_time", anchorWaitTime);
                AdSlot item = new AdSlot(posId, uniqueId, network);
                // In ecpm mode a single positive bid keeps the configured order, because it
                // disables the shuffle.
                if (!levelMode && item.getBid() > 0) {
                    canShuffle = false;
                }
                item.setAdFormat(placement);
                if (item.isAnchor()) {
                    headerItem = item;
                }
                tmpList.add(item);
            }

            //level mode, or no item carries a bid
            if (canShuffle) {
                levelMode = true;
                Collections.shuffle(tmpList, new Random());
            }

            for (int i = 0; i < tmpList.size(); i++) {
                AdSlot item = tmpList.get(i);
                // Shuffled slots start paused, and a slot without a level (below 0) takes its
                // shuffled position as its level, so the third slot gets level 2.
                if (canShuffle) {
                    item.setPaused(true);
                    if (item.getLevel() < 0) {
                        item.setLevel(i);
                    }
                }

                // With a single entry the slot always goes to readyItems, even if it would bid.
                if (networkArray.length() > 1 && isBiddingItem(item)) {
                    biddingItems.add(item);
                } else {
                    readyItems.add(item);
                }
            }
            refreshReadyItems();
        } catch (Exception ignore) {
        }
    }

    private boolean isBiddingItem(AdSlot item) {
        if (item.isHeaderBidding()) {
            return true;
        } else {
            return item.isAnchor() && BiddingManager.isRunning();
        }
    }

    /**
     * Sorts, sets each slot's index to its position, and in level mode renumbers levels of 0 or
     * more into consecutive ranks starting from the first slot's level. Levels 2, 2, 5, 7 in that
     * order become 2, 2, 3, 4. An empty list returns before get(0) is reached.
     */
    private void refreshReadyItems() {
        synchronized (readyItems) {
            if (readyItems.size() < 1) return;
            Collections.sort(readyItems, levelMode ? levelComparator : orderComparator);
            int order = 0;
            int lastOrder = 0;
            int lastLevel = levelMode ? readyItems.get(0).getLevel() : -1;
            if (levelMode) {
                order = readyItems.get(0).getLevel();
            }
            for (int i = 0; i < readyItems.size(); i++) {
                AdSlot item = readyItems.get(i);
                if (levelMode && item.getLevel() > -1) {
                    if (item.getLevel() > lastLevel) {
                        lastLevel = item.getLevel();
                        order++;
                    }
                    lastOrder = order;
                    item.setLevel(lastOrder);
                }
                item.setIndex(i);
            }
        }
    }

    /**
     * Draws a new loadId, stamps loadStartTime and marks every slot in both lists requested with
     * that id.
     */
    private void startLoading() {
        if (loadStartTime > 0) return;
        loadId = UUID.randomUUID().toString();
        loadStartTime = System.currentTimeMillis();
        for (AdSlot biddingItem : biddingItems) {
            biddingItem.markRequested(loadId);
        }
        for (AdSlot readyItem : readyItems) {
            readyItem.markRequested(loadId);
        }
    }

    /**
     * Moves every bidding slot into readyItems, first setting a non-anchor header-bidding slot
     * without a valid result to status 5. Removal goes through the iterator, because removing from
     * the list while iterating over it would throw ConcurrentModificationException.
     */
    public void moveBiddingItemsToReady() {
        synchronized (readyItems) {
            synchronized (biddingItems) {
                for (Iterator<AdSlot> it = biddingItems.iterator(); it.hasNext(); ) {
                    AdSlot item = it.next();
                    if (!item.isAnchor() && item.isHeaderBidding() && !item.isHbResultValid()) {
                        item.setStatusOnly(5);
                    }
                    readyItems.add(item);
                    it.remove();
                }
            }
            refreshReadyItems();
        }
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public boolean isLoading() {
        // Counts as loading while not stopped and while either list still has a started,
        // unfinished slot.
        return !stopped && (!isBiddingDone() || !isReadyDone());
    }

    public List<AdSlot> getBiddingItems() {
        synchronized (biddingItems) {
            return new ArrayList<>(biddingItems);
        }
    }

    public AdConstants.PriceType getLoadMode() {
        return levelMode ? AdConstants.PriceType.LEVEL : AdConstants.PriceType.ECPM;
    }

    public String getLoadId() {
        return loadId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean hasItems() {
        return !TextUtils.isEmpty(posId) && readyItems.size() + biddingItems.size() > 0;
    }

    public long getAnchorTimeOut() {
        return anchorTimeOut;
    }

    public String getPlacementKey() {
        return placement.getName() + (tag == null ? "" : tag);
    }

    @NonNull
    public List<AdSlot> findNextItems(boolean preLoadStarted) {
        // Slot intervals count from the later of markStarted and startLoading, whichever happened
        // last.
        final long fromTime = Math.max(startTime, loadStartTime);
        List<AdSlot> items;
        synchronized (readyItems) {
            items = ItemSelector.selectItems(readyItems, serialMode, fromTime, preLoadStarted);
        }
        if (LogUtil.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(posId).append("#").append(uniqueId).append("#findNextItems")
                    .append("@").append(serialMode).append(" on ").append(System.currentTimeMillis() - fromTime)
                    .append("\n");
            for (AdSlot item : items) {
                sb.append("    ").append(item).append("\n");
            }
            LogUtil.logDebug("LoaderManager.PS", sb.toString());
        }

        return items;
    }

    /**
     * Each result is taken by the first header-bidding slot with the same placement id, so two
     * results for P1 serve two P1 slots and a third P1 slot stays behind. Slots that are not
     * header bidding move to readyItems whatever the results. A null or empty result list, or an
     * empty bidding list, changes nothing.
     */
    public void applyBidResults(List<BidResult> results) {
        if (results == null || results.size() == 0 || biddingItems.size() == 0)
            return;

        List<AdSlot> tmpList = new ArrayList<>();
        synchronized (biddingItems) {
            List<BidResult> remaining = new ArrayList<>(results);
            for (Iterator<AdSlot> itA = biddingItems.iterator(); itA.hasNext(); ) {
                AdSlot item = itA.next();
                if (item.isHeaderBidding()) {
                    boolean matched = false;
                    Iterator<BidResult> itR = remaining.iterator();
                    while (itR.hasNext()) {
                        BidResult result = itR.next();
                        if (TextUtils.equals(result.getPlacementId(), item.getPlacementId())) {
                            item.setHbResultData(result);
                            tmpList.add(item);
                            itR.remove();
                            matched = true;
                            break;
                        }
                    }
                    // a header-bidding item without a result stays in the bidding list
                    if (!matched) continue;
                } else {
                    tmpList.add(item);
                }
                itA.remove();
            }

        }

        if (tmpList.size() > 0) {
            synchronized (readyItems) {
                readyItems.addAll(tmpList);
                refreshReadyItems();
            }
        }
    }

    public void setScene(AdConstants.LoadStrategy next) {
        // Loading starts only on a change to a scene at or after START_LOAD, and startLoading
        // itself runs once.
        if (scene != next && next.getIntValue() >= AdConstants.LoadStrategy.START_LOAD.getIntValue()) {
            startLoading();
        }
        this.scene = next;
    }

    public void addReadyItem(AdSlot item) {
        if (item == null) return;
        synchronized (readyItems) {
            readyItems.add(item);
        }
    }

    public void setTag(AdSize tag) {
        this.tag = tag;
    }

    public AdConstants.SerialMode getSerialMode() {
        return serialMode;
    }

    public List<AdSlot> getReadyItems() {
        synchronized (readyItems) {
            return new ArrayList<>(readyItems);
        }
    }

    public long getTimeout() {
        // Allows two minutes per slot, computed in int arithmetic: 3 slots give 360000 ms.
        return (biddingItems.size() + readyItems.size()) * 2 * 60000;
    }

    /**
     * Bidding slots are renumbered to follow the ready slots: with 3 ready slots they get indexes
     * 3, 4 and so on. A JSON error ends the loops, and the entries gathered so far are returned.
     */
    public String getItemsJson() {
        JSONArray array = new JSONArray();
        try {
            synchronized (readyItems) {
                for (AdSlot item : readyItems) {
                    array.put(item.toJson());
                }
            }
            int index = readyItems.size();
            synchronized (biddingItems) {
                for (AdSlot item : biddingItems) {
                    item.setIndex(index);
                    array.put(item.toJson());
                    index++;
                }
            }
        } catch (Exception ignore) {
        }

        return array.toString();
    }

    public String getSubTabName() {
        return subTabName;
    }

    public boolean isStoppedStatus() {
        return stopped
                || status == 2
                || status == 3;
    }

    public AdConstants.LoadStrategy getScene() {
        return scene;
    }

    public String getPosId() {
        return posId;
    }

    public AdFormat2 getPlacement() {
        return placement;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setPlacement(AdFormat2 placement) {
        this.placement = placement;
    }

    public boolean isWaitingForAnchor() {
        // True while an anchor exists, a start was marked, fewer than anchorTimeOut ms have passed
        // and the anchor has not finished. With a timeout of 3000 ms it is still waiting at 2999
        // ms.
        return headerItem != null
                && startTime > 0
                && System.currentTimeMillis() - startTime < anchorTimeOut
                && !headerItem.hasFinished();
    }

    public void markStarted() {
        // Only the first call records a time.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isReadyDone() {
        // Idle slots count as done, so an empty list or one that never started counts as done;
        // null entries are skipped.
        synchronized (readyItems) {
            for (AdSlot item : readyItems) {
                if (item != null && !item.isIdle() && !item.hasFinished()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Sets every running slot in both lists to status 4, then appends all bidding slots to the end
     * of readyItems without re-sorting.
     */
    public void cancelBidding() {
        List<AdSlot> tmp = null;
        synchronized (biddingItems) {
            for (Iterator<AdSlot> it = biddingItems.iterator(); it.hasNext(); ) {
                AdSlot item = it.next();
                if (item.isRunning()) {
                    item.setStatusOnly(4);
                }
            }

            tmp = new ArrayList<>(biddingItems);
            biddingItems.clear();
        }

        synchronized (readyItems) {
            if (!tmp.isEmpty()) {
                readyItems.addAll(tmp);
            }
            for (AdSlot item : readyItems) {
                if (item.isRunning()) {
                    item.setStatusOnly(4);
                }
            }
        }
    }

    public void setStatus(int status) {
        // Parsed as (changed and 2) or 3: notifyItems runs on a change to 2 or on any call with 3,
        // and notifyItems itself acts only once.
        if (this.status != status && status == 2 || status == 3) {
            notifyItems();
        }
        this.status = status;
    }

    /**
     * Cancels bidding first so that former bidding slots can match, then moves the first slot with
     * this spot id to the head. Indexes are not recomputed, so every slot keeps its earlier index.
     */
    public void moveToFront(String spotId) {
        cancelBidding();
        AdSlot matched = null;
        synchronized (readyItems) {
            Iterator<AdSlot> iterator = readyItems.iterator();
            while (iterator.hasNext()) {
                AdSlot item = iterator.next();
                if (matchSpotId(item, spotId)) {
                    matched = item;
                    iterator.remove();
                    break;
                }
            }
            if (matched != null) {
                readyItems.add(0, matched);
            }
        }
    }

    /**
     * True once the load was stopped from outside (timeout, capping), whatever its status.
     */
    public boolean isStatusOverridden() {
        return stopped;
    }

    public boolean isEmpty() {
        return readyItems.isEmpty() && biddingItems.isEmpty();
    }

    /** A layer without items is not kept, so a later layer config can fill it. */
    public boolean isTransient() {
        return isEmpty();
    }

    public AdSlot getHeaderItem() {
        return headerItem;
    }

    public boolean isBiddingDone() {
        synchronized (biddingItems) {
            for (AdSlot item : biddingItems) {
                if (item != null && !item.isIdle() && !item.hasFinished()) {
                    return false;
                }
            }
            return true;
        }
    }
}
