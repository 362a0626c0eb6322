package ad.request;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the ad server's response (an element of "placements"[i]."ads"), parsed from its JSON,
 * plus the state the SDK keeps for it (show and click counts, show record, status, VAST result).
 * The JSON is kept as the raw data, so the ad can be stored and parsed again.
 *
 * Keys: ad_id, pos_id, placement_id, bid, bid_price, ad_type, ad_format, format_id, level, rid, sid,
 * zone_id, slot_id, publisher_id, title, desc, deep_link, target_url, app_name, action_type,
 * jump_type, campaign_type, checksum, version_code, adkey, placement_key, impression_id, view_id,
 * vast_url, vast_data, loader, source, ad_tag, cpiparam, creative_id, local_extras, extra_info,
 * inner_extra, stats_extra, optional_info, error_msg, error_code, offline_mode, interval_start,
 * interval_return, delay_time, modify_time, expire_at, status, ad_cache, flags (booleans:
 * offline, bottom, precache, new_cache, cacheable, blocked, unreached, card, fallback_disabled,
 * server_report, event_enabled, cache_supported, deleted_download, displayable), url lists
 * (show_urls, impression_urls, click_urls, track_urls, extra_urls, contextual_urls) and the objects
 * creative, product, full_screen, video_item, source_config, video, track_info, hb_result, image,
 * show_limit, error.
 */
public class AdData {

    private final JSONObject json;
    private Context context;

    private String placementId;
    private String requestId;
    private String sourceTag;
    private String loadSource;
    private String targetUrl;
    private String appName;
    private int actionType;
    private Integer loadStatus;
    private String clickThrough;
    private Object vastResponse;
    private String showCountRecord;
    private int showCount;
    private int dayShowCount;
    private int clickCount;
    private long lastShowTime;
    private boolean fromDB;
    private boolean shown;
    private boolean firstShow;

    private final AdContainer.Trackers trackers = new AdContainer.Trackers();
    private final AdContainer.VideoConfig videoConfig = new AdContainer.VideoConfig();
    private final List<String> impressionUrls;
    private final List<String> clickUrls;

    public AdData(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        placementId = this.json.optString("placement_id");
        targetUrl = this.json.optString("target_url");
        appName = this.json.optString("app_name");
        actionType = this.json.optInt("action_type");
        loadStatus = this.json.has("load_status") ? this.json.optInt("load_status") : null;
        showCountRecord = this.json.optString("show_record");
        showCount = this.json.optInt("show_count");
        dayShowCount = this.json.optInt("day_show_count");
        clickCount = this.json.optInt("click_count");
        lastShowTime = this.json.optLong("last_show_time");
        impressionUrls = AdSourceConfig.strings(this.json.optJSONArray("impression_urls"));
        clickUrls = AdSourceConfig.strings(this.json.optJSONArray("click_urls"));
    }

    public AdData(String json) throws org.json.JSONException {
        this(new JSONObject(json));
    }

    private String str(String key) {
        return json.optString(key);
    }

    private boolean flag(String key) {
        return json.optBoolean(key);
    }

    private JSONObject obj(String key) {
        return json.optJSONObject(key);
    }

    private List<String> urls(String key) {
        return AdSourceConfig.strings(json.optJSONArray(key));
    }

    /** The ad's JSON with the SDK's state written back into it. */
    public JSONObject toJson() {
        try {
            json.put("placement_id", placementId);
            json.put("target_url", targetUrl);
            json.put("app_name", appName);
            json.put("action_type", actionType);
            if (loadStatus != null) json.put("load_status", loadStatus);
            json.put("show_record", showCountRecord);
            json.put("show_count", showCount);
            json.put("day_show_count", dayShowCount);
            json.put("click_count", clickCount);
            json.put("last_show_time", lastShowTime);
            json.put("impression_urls", new JSONArray(impressionUrls));
            json.put("click_urls", new JSONArray(clickUrls));
        } catch (Exception ignored) {
        }
        return json;
    }

    public String getRawData() {
        return toJson().toString();
    }

    public boolean hasAd() {
        return !TextUtils.isEmpty(getAdId());
    }

    public boolean isValid() {
        return hasAd() && !isExpired();
    }

    public long getExpireTime() {
        return json.optLong("expire_at");
    }

    public boolean isExpired() {
        return isExpiredAt(System.currentTimeMillis());
    }

    public boolean isExpiredAt(long time) {
        long expireAt = getExpireTime();
        return expireAt > 0 && time > expireAt;
    }

    // ids
    public String getAdId() { return str("ad_id"); }
    public String getPosId() { return str("pos_id"); }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getBid() { return str("bid"); }
    public String getCid() { return str("cid"); }
    public long getBidPrice() { return json.optLong("bid_price", -1L); }
    public String getRid() { return str("rid"); }
    public String getSid() { return str("sid"); }
    public String getZoneId() { return str("zone_id"); }
    public String getSlotId() { return str("slot_id"); }
    public String getPublisherId() { return str("publisher_id"); }
    public String getAdKey() { return str("adkey"); }
    public String getPlacementKey() { return str("placement_key"); }
    public String getImpressionId() { return str("impression_id"); }
    public String getViewId() { return str("view_id"); }
    public String getCreativeId() { return str("creative_id"); }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getSourceTag() { return sourceTag; }
    public void setSourceTag(String sourceTag) { this.sourceTag = sourceTag; }
    /** Where the shown ad came from: "1" the ad server, "2" the cache, "3" the cache after a failed request. */
    public String getLoadSource() { return loadSource; }
    public void setLoadSource(String loadSource) { this.loadSource = loadSource; }

    // kind
    public int getAdType() { return json.optInt("ad_type"); }
    public int getAdFormat() { return json.optInt("ad_format"); }
    public int getFormatId() { return json.optInt("format_id"); }
    public int getLevel() { return json.optInt("level"); }
    public int getJumpType() { return json.optInt("jump_type"); }
    public int getCampaignType() { return json.optInt("campaign_type"); }
    public int getVersionCode() { return json.optInt("version_code"); }
    public int getOfflineMode() { return json.optInt("offline_mode"); }
    public int getStatus() { return json.optInt("status"); }
    public int getAdCache() { return json.optInt("ad_cache"); }
    public String getChecksum() { return str("checksum"); }
    public String getLoaderClassName() { return str("loader"); }
    public String getSource() { return str("source"); }
    public String getAdTag() { return str("ad_tag"); }
    public String getCpiParam() { return str("cpiparam"); }

    // texts and links
    public String getTitle() { return str("title"); }
    public String getDescription() { return str("desc"); }
    public String getDeepLink() { return str("deep_link"); }
    /** What the offline guide launches: the deep link, else the target URL. */
    public String getLaunchData() { return TextUtils.isEmpty(getDeepLink()) ? targetUrl : getDeepLink(); }
    public String getTargetUrl() { return targetUrl; }
    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public int getActionType() { return actionType; }
    public void setActionType(int actionType) { this.actionType = actionType; }
    public String getVastUrl() { return str("vast_url"); }
    public String getVastData() { return str("vast_data"); }
    public String getClickThrough() { return clickThrough; }
    public void setClickThrough(String clickThrough) { this.clickThrough = clickThrough; }

    // extras
    public String getLocalExtras() { return str("local_extras"); }
    public String getExtraInfo() { return str("extra_info"); }
    public String getInnerExtra() { return str("inner_extra"); }
    public String getStatsExtra() { return str("stats_extra"); }
    public String getOptionalInfo() { return str("optional_info"); }

    // errors
    public AdErrorInfo getError() { return AdErrorInfo.fromJson(obj("error")); }
    public AdErrorInfo getErrorInfo() { return getError(); }
    public String getAdErrorMessage() { return str("error_msg"); }
    public String getErrorCode() { return str("error_code"); }

    // times
    public long getMinIntervalToStart() { return json.optLong("interval_start"); }
    public int getMinIntervalToReturn() { return json.optInt("interval_return"); }
    public long getRemainedDelayTime() { return json.optLong("delay_time"); }
    public long getAdSize() { return json.optLong("modify_time"); }

    // flags
    public boolean isOffline() { return flag("offline"); }
    public boolean isBottom() { return flag("bottom"); }
    public boolean isPrecache() { return flag("precache"); }
    public boolean isNewCache() { return flag("new_cache"); }
    public boolean isCacheable() { return flag("cacheable"); }
    public boolean isBlocked() { return flag("blocked"); }
    public boolean isUnreached() { return flag("unreached"); }
    public boolean isCardAd() { return flag("card"); }
    public boolean isFallbackDisabled() { return flag("fallback_disabled"); }
    public boolean isServerReport() { return flag("server_report"); }
    public boolean isEventEnabled() { return flag("event_enabled"); }
    public boolean isCacheSupported() { return flag("cache_supported"); }
    public boolean isDeletedDownload() { return flag("deleted_download"); }
    public boolean isDisplayable() { return flag("displayable"); }
    public boolean isLoaded() { return hasAd(); }
    public boolean hasFinished() { return loadStatus != null; }
    public boolean isFromDB() { return fromDB; }
    public void setFromDB(boolean fromDB) { this.fromDB = fromDB; }

    // url lists
    public List<String> getShowUrls() { return urls("show_urls"); }
    public List<String> getImpressionUrls() { return impressionUrls; }
    public List<String> getClickUrls() { return clickUrls; }
    public List<String> getTrackUrls() { return urls("track_urls"); }
    /** Urls reported again when a show report failed. */
    public List<String> getHeight() { return urls("extra_urls"); }
    /** Contextual tracking urls. */
    public List<String> getSpotId() { return urls("contextual_urls"); }
    public void addImpressionTracker(String url) { impressionUrls.add(url); trackers.addImpressionTracker(url); }
    public void addClickTracker(String url) { clickUrls.add(url); trackers.addClickTracker(url); }

    // parts
    public CreativeInfo getCreativeInfo() { JSONObject o = obj("product"); return o == null ? null : new CreativeInfo(o); }
    public CreativeData getCreativeData() { JSONObject o = obj("creative"); return o == null ? null : new CreativeData(o); }
    public AdInfo getAdInfo() { JSONObject o = obj("full_screen"); return o == null ? null : new AdInfo(o); }
    public AdItem getAdItem() { JSONObject o = obj("video_item"); return o == null ? null : new AdItem(o); }
    public AdSourceConfig getSourceConfig() { JSONObject o = obj("source_config"); return o == null ? null : new AdSourceConfig(o); }
    public AdContainer.LandingPageData getVideoData() { JSONObject o = obj("video"); return o == null ? null : new AdContainer.LandingPageData(o); }
    public AdContainer.TrackInfo getTrackInfo() { JSONObject o = obj("track_info"); return o == null ? null : new AdContainer.TrackInfo(o); }
    public AdContainer.HbResult getHbResult() { JSONObject o = obj("hb_result"); return o == null ? null : new AdContainer.HbResult(o); }
    public AdContainer.Image getImage() { JSONObject o = obj("image"); return o == null ? null : new AdContainer.Image(o); }
    public AdConfig2 getAdConfig() { JSONObject o = obj("show_limit"); return o == null ? null : new AdConfig2(o); }
    public AdContainer.Trackers getTrackers() { return trackers; }
    public AdContainer.VideoConfig getVideoConfig() { return videoConfig; }

    /** The VAST response the ad's video resolved to. */
    public Object getExtra() { return vastResponse; }
    public void setVastResponse(Object vastResponse) { this.vastResponse = vastResponse; }

    // SDK state
    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public Integer getLoadStatus() { return loadStatus; }
    public void setLoadStatus(Integer loadStatus) { this.loadStatus = loadStatus; }
    public String getShowCountRecord() { return showCountRecord; }
    public void setShowCountRecord(String record) { this.showCountRecord = record; }
    public int getShowCount() { return showCount; }
    public int getDayShowCount() { return dayShowCount; }
    public int getClickCount() { return clickCount; }
    public long getLastShowTime() { return lastShowTime; }

    /** The action of a click on this ad: its landing page and deep link, portal "ad". */
    public ad.action.ActionParam newActionParam() {
        return new ad.action.ActionParam(this, "ad", getTargetUrl(), getLevel());
    }

    /** Records a show; only the first show of this ad object needs an impression. */
    public synchronized void markShowing() {
        firstShow = !shown;
        shown = true;
        lastShowTime = System.currentTimeMillis();
    }

    public synchronized boolean needsImpression() {
        return firstShow;
    }

    @Override
    public String toString() {
        return "AdData{" + getPlacementId() + "|" + getAdId() + "|" + getBid() + "}";
    }
}
