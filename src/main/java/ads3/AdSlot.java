/*
 * Tracks one network's slot within a placement's load: built from a config JSON entry or from ids,
 * it records request, run, start and fill timestamps as its load status changes, and computes how
 * long the slot must wait before it may start and before its fill may be returned. Waits scale
 * with the slot's index, or with its level when level mode is on and the level is non-negative.
 * Header-bidding slots lazily create a bidder through HeaderBidderFactory and keep the bid result,
 * whose price replaces the bid. The last error seen is kept apart from the status and drives
 * isBlocked, isSkipped and the JSON report.
 */
package ads3;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import adbase.BaseAd;
import config.AdConfig2;
import hb.HeaderBidResult;
import hb.HeaderBidder;
import hb.HeaderBidderFactory;
import san.layer.AdapterRegistry;

public class AdSlot extends BaseAd {

    /**
     * Last non-null error passed to updateStatus; it survives later status changes and is never
     * cleared in this class.
     */
    private AdError2 lastStatus;

    /**
     * Numeric order matters: hasFinished treats FILLED and every value from FAILED upward as done,
     * so IDLE (-1) and RUNNING (1) are the only unfinished states.
     */
    public interface LoadStatus {
        int STATUS_IDLE = -1;
        int STATUS_RUNNING = 1;
        int STATUS_FAILED = 3;
        int STATUS_FILLED = 2;
        int STATUS_SHOWING = 4;
        int STATUS_SHOWN = 5;
        int STATUS_CLICKED = 6;
        int STATUS_CLOSED = 7;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadStatusDef {

    }

    protected int status = LoadStatus.STATUS_IDLE;

    protected String placementId;
    protected String fillId;
    private String passengerHbParams;
    protected String spotId;
    protected String rid;
    protected String cacheKey;
    protected String networkId;
    protected String bidId;

    /**
     * Set when the config network name contains "adshonor"; such slots take the anchor branch of
     * getMinIntervalToReturn.
     */
    private boolean anchor;

    protected AdSize adSize = null;

    /**
     * Milliseconds read from config and compared with System.currentTimeMillis; delayTime defaults
     * to 1000 from JSON, the waits to 0.
     */
    private long waitTime = 0;
    private long anchorWaitTime = 0;
    private long delayTime = 0;

    private int index = 0;
    private int level = 0;
    /**
     * Stays -1 until set from config, by a positive setBid value or by a header-bidding price.
     */
    private long bid = -1;
    private long lastRequestTime = -1;
    private long runTime = -1;
    /**
     * Stamped by updateStatus on each move into any status other than IDLE or RUNNING;
     * getRemainedDelayTime measures elapsed time from it.
     */
    private long startTime = -1;
    private long fillTime = -1;
    private boolean fromCache = false;

    private HeaderBidResult hbResultData;

    private HeaderBidder runResult;

    private boolean paused = false;

    private boolean headerBidding;

    private boolean levelMode;

    protected String description;

    protected Map<String, String> localExtras;

    protected AdFormat2 adFormat;

    protected String requestId;

    /**
     * Builds a slot from ids only: header bidding, level mode and anchor stay off and delayTime
     * and every wait stay 0, so getRunResult returns null and both interval methods return 0.
     */
    public AdSlot(String placementId, String spotId, String rid) {
        this.placementId = placementId;
        this.spotId = spotId;
        this.rid = rid;
    }

    public AdSlot(final String placementId, final String rid, final JSONObject jo) {
        this.placementId = placementId;
        this.rid = rid;
        this.spotId = jo.optString("identity");
        this.networkId = jo.optString("name");
        // A name containing "adshonor" marks the slot as an anchor and is rewritten to use "mads",
        // e.g. "adshonor_x" becomes "mads_x".
        anchor = this.networkId.contains("adshonor");
        this.networkId = anchor ? this.networkId.replace("adshonor", "mads") : this.networkId;
        this.bid = jo.optLong("");
        // Defaults to -1, which makes the interval methods fall back to the index even when
        // support_level is true.
        this.level = jo.optInt("level", -1);
        this.headerBidding = jo.optInt("") == 1;
        this.delayTime = jo.optLong("delay_time", 1000L);
        this.waitTime = jo.optLong("wait_time", 0);
        this.anchorWaitTime = jo.optLong("anchor_wait_time", 0);
        this.levelMode = jo.optBoolean("support_level", false);
    }

    public void setLocalExtras(Map<String, String> localExtras) {
        this.localExtras = localExtras;
    }

    public boolean isFilled() {
        return status == LoadStatus.STATUS_FILLED;
    }

    public void markRequested(String requestId) {
        this.lastRequestTime = System.currentTimeMillis();
        this.requestId = requestId;
    }

    public void markFilled(final String fillId, final String bidId) {
        this.fillTime = System.currentTimeMillis();
        this.fillId = fillId;
        this.bidId = bidId;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public void setStatusOnly(int status) {
        updateStatus(status, null, false);
    }

    public void setStatus(int status, AdError2 adError) {
        updateStatus(status, adError, false);
    }

    /**
     * The error is recorded before the equality check, so a repeated status still updates
     * lastStatus; an unchanged status then returns early and leaves every timestamp as it was.
     */
    public void updateStatus(int status, AdError2 adError, boolean fromCache) {
        if (adError != null) {
            this.lastStatus = adError;
        }
        if (this.status == status) {
            return;
        }
        this.status = status;
        // RUNNING restarts runTime; FILLED records fromCache and then falls through to the default
        // branch, which stamps startTime and sets runTime only if none was recorded. E.g. a slot
        // going straight from IDLE to FILLED from cache gets runTime and startTime both set to
        // now.
        switch (this.status) {
            case LoadStatus.STATUS_IDLE:
                break;
            case LoadStatus.STATUS_RUNNING:
                this.runTime = System.currentTimeMillis();
                break;
            case LoadStatus.STATUS_FILLED:
                this.fromCache = fromCache;
            default:
                if (this.runTime <= 0) {
                    this.runTime = System.currentTimeMillis();
                }
                this.startTime = System.currentTimeMillis();
                break;
        }
    }


    public void setCacheKey(String key) {
        this.cacheKey = key;
    }

    public void setHbResultData(HeaderBidResult hbResultData) {
        this.hbResultData = hbResultData;
        // A null result keeps the current bid; otherwise the price, cast to int, replaces it even
        // when not positive, unlike setBid.
        this.bid = hbResultData != null ? (int) hbResultData.getPrice() : this.bid;
    }

    public void setAdFormat(AdFormat2 adFormat) {
        this.adFormat = adFormat;
    }

    /**
     * Asks AdapterRegistry only while the key is empty, so the first non-empty key sticks; every
     * call also stores adFormat, which getAdType and getRunResult depend on.
     */
    public String getCacheKey(AdFormat2 adFormat) {
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = AdapterRegistry.getAdapterClass(networkId, adFormat);
        }
        setAdFormat(adFormat);
        return cacheKey;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }


    public String getAdType() {
        // adFormat must be set first; with BANNER the result is the format name followed by
        // "320*50", without a size just the name.
        return adFormat.getName() + (adSize != null ? adSize : "");
    }

    public AdFormat2 getAdFormat() {
        return adFormat;
    }


    public String getNetworkId() {
        // Locale.US keeps lower-casing independent of the device locale, such as the Turkish
        // dotted and dotless i.
        return networkId.toLowerCase(Locale.US);
    }

    public void setPassengerHbParams(String passengerHbParams) {
        this.passengerHbParams = passengerHbParams;
    }

    public boolean isAnchor() {
        return anchor;
    }

    @IntRange
    public int getLoadStatus() {
        return status;
    }


    public String getSpotId() {
        return spotId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getRid() {
        return rid;
    }

    public boolean hasFinished() {
        return status == LoadStatus.STATUS_FILLED || status >= LoadStatus.STATUS_FAILED;
    }

    public boolean isIdle() {
        return status == LoadStatus.STATUS_IDLE;
    }

    public boolean isRunning() {
        return status == LoadStatus.STATUS_RUNNING;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBid(final long bid) {
        // Non-positive values are ignored, so the bid can't be reset to -1 or 0 here.
        if (bid > 0 && bid != this.bid) {
            this.bid = bid;
        }
    }

    public long getBid() {
        return this.bid;
    }

    public int getIndex() {
        return this.index;
    }

    public int getLevel() {
        return this.level;
    }


    public long getRemainedDelayTime() {
        // Minimum return interval minus time since startTime, with abs covering a clock that moved
        // backwards. E.g. an interval of 3000 and a start 1000 ms ago leave 2000, so isDelayed is
        // true; while startTime is still -1 the elapsed time is huge and the result negative.
        return getMinIntervalToReturn() - Math.abs(System.currentTimeMillis() - getStartTime());
    }


    public long getMinIntervalToReturn() {
        final int steps;
        // Level mode takes the level as step count only when it is non-negative; otherwise the
        // slot's index applies.
        if (levelMode && level >= 0) {
            steps = this.level;
        } else {
            steps = this.index;
        }
        // Step 0 never waits. E.g. index 2, delayTime 1000, waitTime 500 on an anchor with the
        // config flag on gives 2*1000+500 = 2500; with the flag off anchorWaitTime is returned
        // instead.
        if (steps == 0) {
            return 0;
        }
        // Anchor slots use their own wait time unless the config adds it on top of the start interval
        return anchor ? (AdConfig2.isAnchorDelayEnabled() ? getMinIntervalToStart() + waitTime : anchorWaitTime) : waitTime;
    }

    public long getMinIntervalToStart() {
        final int steps;
        if (levelMode && level >= 0) {
            steps = this.level;
        } else {
            steps = this.index;
        }
        // E.g. level 3 in level mode with the default delayTime 1000 gives 3000 ms; step 0 gives
        // 0.
        return steps * delayTime;
    }

    public boolean isDelayed() {
        return getRemainedDelayTime() > 0;
    }

    public boolean isAvailable() {
        return isFilled() && !isDelayed();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Left out of this load by its caps: the last error was SPOT_CAPPED or SPOT_PACING. */
    public boolean isBlocked() {
        return lastStatus == AdError2.SPOT_CAPPED || lastStatus == AdError2.SPOT_PACING;
    }

    /** Left out because no adapter supports its network. */
    public boolean isSkipped() {
        return lastStatus == AdError2.UNSUPPORTED_MEDIATION;
    }

    public boolean isHbResultValid() {
        return hbResultData != null && hbResultData.isValid();
    }

    public HeaderBidResult getHBResultData() {
        // Returns null for slots without header bidding even if result data was set.
        return isHeaderBidding() ? hbResultData : null;
    }

    public HeaderBidder getRunResult(String placementId) {
        // Created at most once, so the placementId argument matters only on the first call; slots
        // without header bidding always get null.
        if (this.runResult == null) {
            if (headerBidding) {
                this.runResult = HeaderBidderFactory.create(placementId, networkId, spotId, adFormat);
            }
        }
        return this.runResult;
    }

    public boolean isHeaderBidding() {
        return headerBidding;
    }

    public void setStatusFlag(int newStatus, boolean fromCache) {
        updateStatus(newStatus, null, fromCache);
    }

    public String getDescription() {
        // Built once and cached, so a later setNetworkId does not change it.
        if (TextUtils.isEmpty(description)) {
            description = "[" + placementId + "_" + rid + "#" + networkId + "_" + spotId + ")]";
        }
        return description;
    }

    @Override
    public String toString() {
        return "[" + placementId + "_" + rid + "#" + networkId + "_" + spotId
                + "@" + (levelMode ? "LevelMode" : "") + ", level=" + level + ", index=" + index + "" + bid
                + ", intervalToStart=" + getMinIntervalToStart()
                + ", isAnchor=" + anchor + ", hasFilled=" + isFilled()
                + ", loadStats=" + status + "]";
    }

    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // Any exception is swallowed and the object comes back with only the keys added before it,
        // e.g. a null networkId stops it before "plat".
        try {
            jo.put("", spotId);
            jo.put("", index);
            jo.put("level", level);
            jo.put("", lastRequestTime);
            jo.put("", runTime);
            jo.put("let", startTime);
            jo.put("", fillTime);
            jo.put("", status);
            jo.put("", lastStatus == null ? "-1" : lastStatus.getErrorCode());
            jo.put("plat", networkId.toLowerCase(Locale.US));
            jo.put("", bid);
            jo.put("cache", fromCache ? 1 : 0);
            // Reports the full return interval, not the remaining delay.
            jo.put("wait", getMinIntervalToReturn());
        } catch (Exception e) {
        }
        return jo;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public long getFillTime() {
        return fillTime;
    }

    public String getFillId() {
        return fillId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getBidId() {
        return bidId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getRunTime() {
        return runTime;
    }

    public Map<String, String> getLocalExtras() {
        return localExtras;
    }

    public String getPassengerHBParams() {
        return passengerHbParams;
    }
}
