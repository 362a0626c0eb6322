package san.layer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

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
    private final static Comparator<AdModels.NetworkItem> orderComparator = new OrderComparator();
    private final static Comparator<AdModels.NetworkItem> levelComparator = new LevelComparator();

    private final List<AdModels.NetworkItem> readyItems = new ArrayList<>();
    private final List<AdModels.NetworkItem> biddingItems = new ArrayList<>();
    private final String uniqueId;
    private final String posId;

    protected int status = -1;
    protected AdConstants.LoadStrategy scene = AdConstants.LoadStrategy.DEFAULT;
    protected AdConstants.SerialMode serialMode = AdConstants.SerialMode.SERIAL_SOFT;
    protected AdModels.NetworkItem headerItem;
    private Map<String, String> extraParams;

    private boolean canShuffle = true;

    private String loadId;
    private AdModels.ExtraInfo tag;
    private AdModels.Placement placement;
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

    public LoaderManager(String posId, AdModels.Placement placement) {
        this.posId = posId;
        this.placement = placement;
        this.uniqueId = UUID.randomUUID().toString();
    }

    public LoaderManager(AdModels.Placement placement, JSONObject config) {
        this.uniqueId = UUID.randomUUID().toString();
        this.posId = config.optString("pos_id");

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

    private void notifyItems() {
        if (notifyTime > 0) return;
        synchronized (biddingItems) {
            for (AdModels.NetworkItem biddingItem : biddingItems) {
                biddingItem.markFilled(scene.getName(), serialMode.getName());
            }
        }
        synchronized (readyItems) {
            for (AdModels.NetworkItem readyItem : readyItems) {
                readyItem.markFilled(scene.getName(), serialMode.getName());
            }
        }
        notifyTime = System.currentTimeMillis();
    }

    private static int compareItems(AdModels.NetworkItem ad1, AdModels.NetworkItem ad2) {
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

    private boolean matchSpotId(AdModels.NetworkItem item, String spotId) {
        if (TextUtils.equals(spotId, item.getSpotId())) {
            if (item.isIdle()) {
                item.setRunTime(loadStartTime);
            }
            item.setStatusFlag(2, true);
            return true;
        }
        return false;
    }

    private void parseNetworkConfig(AdModels.Placement placement, JSONObject config) {
        try {
            JSONArray networkArray = config.getJSONArray("network_config");
            List<AdModels.NetworkItem> tmpList = new ArrayList<>();
            for (int i = 0, count = networkArray.length(); i < count; i++) {
                JSONObject network = networkArray.getJSONObject(i);
                network.put("delay_time", delayTime);
                network.put("wait_time", waitTime);
                network.put("support_level", levelMode);
                network.put("anchor_wait_time", anchorWaitTime);
                AdModels.NetworkItem item = new AdModels.NetworkItem(posId, uniqueId, network);
                if (!levelMode && item.getBid() > 0) {
                    canShuffle = false;
                }
                item.setPlacement(placement);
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
                AdModels.NetworkItem item = tmpList.get(i);
                if (canShuffle) {
                    item.setPaused(true);
                    if (item.getLevel() < 0) {
                        item.setLevel(i);
                    }
                }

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

    private boolean isBiddingItem(AdModels.NetworkItem item) {
        if (item.isHeaderBidding()) {
            return true;
        } else {
            return item.isAnchor() && BiddingManager.isRunning();
        }
    }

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
                AdModels.NetworkItem item = readyItems.get(i);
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

    private void startLoading() {
        if (loadStartTime > 0) return;
        loadId = UUID.randomUUID().toString();
        loadStartTime = System.currentTimeMillis();
        for (AdModels.NetworkItem biddingItem : biddingItems) {
            biddingItem.markRequested(loadId);
        }
        for (AdModels.NetworkItem readyItem : readyItems) {
            readyItem.markRequested(loadId);
        }
    }

    public void moveBiddingItemsToReady() {
        synchronized (readyItems) {
            synchronized (biddingItems) {
                for (Iterator<AdModels.NetworkItem> it = biddingItems.iterator(); it.hasNext(); ) {
                    AdModels.NetworkItem item = it.next();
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
        return !stopped && (!isBiddingDone() || !isReadyDone());
    }

    public List<AdModels.NetworkItem> getBiddingItems() {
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
    public List<AdModels.NetworkItem> findNextItems(boolean preLoadStarted) {
        final long fromTime = Math.max(startTime, loadStartTime);
        List<AdModels.NetworkItem> items;
        synchronized (readyItems) {
            items = ItemSelector.selectItems(readyItems, serialMode, fromTime, preLoadStarted);
        }
        if (LogUtil.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(posId).append("#").append(uniqueId).append("#findNextItems")
                    .append("@").append(serialMode).append(" on ").append(System.currentTimeMillis() - fromTime)
                    .append("\n");
            for (AdModels.NetworkItem item : items) {
                sb.append("    ").append(item).append("\n");
            }
            LogUtil.logDebug("LoaderManager.PS", sb.toString());
        }

        return items;
    }

    public void applyBidResults(List<BidResult> results) {
        if (results == null || results.size() == 0 || biddingItems.size() == 0)
            return;

        List<AdModels.NetworkItem> tmpList = new ArrayList<>();
        synchronized (biddingItems) {
            Iterator<BidResult> itR = new ArrayList<>(results).iterator();
            for (Iterator<AdModels.NetworkItem> itA = biddingItems.iterator(); itA.hasNext(); ) {
                AdModels.NetworkItem item = itA.next();
                if (item.isHeaderBidding()) {
                    boolean matched = false;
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
        if (scene != next && next.getIntValue() >= AdConstants.LoadStrategy.START_LOAD.getIntValue()) {
            startLoading();
        }
        this.scene = next;
    }

    public void addReadyItem(AdModels.NetworkItem item) {
        if (item == null) return;
        synchronized (readyItems) {
            readyItems.add(item);
        }
    }

    public void setTag(AdModels.ExtraInfo tag) {
        this.tag = tag;
    }

    public AdConstants.SerialMode getSerialMode() {
        return serialMode;
    }

    public List<AdModels.NetworkItem> getReadyItems() {
        synchronized (readyItems) {
            return new ArrayList<>(readyItems);
        }
    }

    public long getTimeout() {
        return (biddingItems.size() + readyItems.size()) * 2 * 60000;
    }

    public String getItemsJson() {
        JSONArray array = new JSONArray();
        try {
            synchronized (readyItems) {
                for (AdModels.NetworkItem item : readyItems) {
                    array.put(item.toJson());
                }
            }
            int index = readyItems.size();
            synchronized (biddingItems) {
                for (AdModels.NetworkItem item : biddingItems) {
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

    public AdModels.Placement getPlacement() {
        return placement;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setPlacement(AdModels.Placement placement) {
        this.placement = placement;
    }

    public boolean isWaitingForAnchor() {
        return headerItem != null
                && startTime > 0
                && System.currentTimeMillis() - startTime < anchorTimeOut
                && !headerItem.hasFinished();
    }

    public void markStarted() {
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
        synchronized (readyItems) {
            for (AdModels.NetworkItem item : readyItems) {
                if (item != null && !item.isIdle() && !item.hasFinished()) {
                    return false;
                }
            }
            return true;
        }
    }

    public void cancelBidding() {
        List<AdModels.NetworkItem> tmp = null;
        synchronized (biddingItems) {
            for (Iterator<AdModels.NetworkItem> it = biddingItems.iterator(); it.hasNext(); ) {
                AdModels.NetworkItem item = it.next();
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
            for (AdModels.NetworkItem item : readyItems) {
                if (item.isRunning()) {
                    item.setStatusOnly(4);
                }
            }
        }
    }

    public void setStatus(int status) {
        if (this.status != status && status == 2 || status == 3) {
            notifyItems();
        }
        this.status = status;
    }

    public void moveToFront(String spotId) {
        cancelBidding();
        AdModels.NetworkItem matched = null;
        Iterator<AdModels.NetworkItem> iterator = readyItems.iterator();
        synchronized (readyItems) {
            while (iterator.hasNext()) {
                AdModels.NetworkItem item = iterator.next();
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

    public boolean isEmpty() {
        return readyItems.isEmpty() && biddingItems.isEmpty();
    }

    public AdModels.NetworkItem getHeaderItem() {
        return headerItem;
    }

    public boolean isBiddingDone() {
        synchronized (biddingItems) {
            for (AdModels.NetworkItem item : biddingItems) {
                if (item != null && !item.isIdle() && !item.hasFinished()) {
                    return false;
                }
            }
            return true;
        }
    }
}
