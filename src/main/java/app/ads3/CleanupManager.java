package app.ads3;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.util2.AppStorage;
import logging.LogUtil;

/**
 * The store of the attribution data: the ad records of shown ads (by ad unit), the records of
 * promoted packages (PortalConfig, by package name), and the tracking urls whose report failed.
 * Everything is kept as JSON in the SDK storage "san_cpi". The accessors getStore, getAdState,
 * get and getInstance all hand out the one store of the process; release drops it.
 */
public class CleanupManager {

    private static final String TAG = "SAN.CleanupManager";
    private static final String PREFIX_CONFIG = "portal_";
    private static final String PREFIX_RECORD = "record_";
    private static final String KEY_ACTIONS = "failed_urls";

    private static CleanupManager instance;

    private final AppStorage storage;

    private CleanupManager(Context context) {
        storage = new AppStorage(context.getApplicationContext() != null ? context.getApplicationContext() : context, "san_cpi");
    }

    public static synchronized CleanupManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanupManager(context);
        }
        return instance;
    }

    public static CleanupManager getStore(Context context) {
        return getInstance(context);
    }

    public static CleanupManager getAdState(Context context) {
        return getInstance(context);
    }

    public static CleanupManager get(Context context) {
        return getInstance(context);
    }

    public static synchronized void release() {
        instance = null;
    }

    // ---- package records

    public synchronized void save(PortalConfig config) {
        if (config == null || TextUtils.isEmpty(config.key)) return;
        try {
            storage.putString(PREFIX_CONFIG + config.key, config.toJson().toString());
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
        }
    }

    public void updateItem(PortalConfig config) {
        save(config);
    }

    public synchronized void clearKey(String key) {
        storage.remove(PREFIX_CONFIG + key);
    }

    /** Drops the record of the package. */
    public void flush(String key) {
        clearKey(key);
    }

    public synchronized List<PortalConfig> getConfigs() {
        List<PortalConfig> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : storage.getAll().entrySet()) {
            if (e.getKey().startsWith(PREFIX_CONFIG) && e.getValue() instanceof String) {
                try {
                    list.add(PortalConfig.fromJson(new JSONObject((String) e.getValue())));
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    /** The record of the package; with an ad id, only when it belongs to that ad. */
    public PortalConfig getPortalConfig(String key, String adId) {
        String json = storage.getStringValue(PREFIX_CONFIG + key);
        if (TextUtils.isEmpty(json)) return null;
        try {
            PortalConfig config = PortalConfig.fromJson(new JSONObject(json));
            return TextUtils.isEmpty(adId) || TextUtils.equals(adId, config.adId) ? config : null;
        } catch (Exception e) {
            return null;
        }
    }

    public PortalConfig findConfig(String key, String adId) {
        return getPortalConfig(key, adId);
    }

    /** The record of the package, or the one whose url is the given one. */
    public PortalConfig findConfig(String keyOrUrl) {
        PortalConfig config = getPortalConfig(keyOrUrl, "");
        if (config != null) return config;
        for (PortalConfig c : getConfigs()) {
            if (TextUtils.equals(c.url, keyOrUrl)) return c;
        }
        return null;
    }

    public PortalConfig getConfig(String key, Object trackType) {
        return getPortalConfig(key, "");
    }

    /** Records still downloading or installing. */
    public List<PortalConfig> getPendingItems() {
        List<PortalConfig> list = new ArrayList<>();
        for (PortalConfig c : getConfigs()) {
            if (c.state == PortalConfig.State.PENDING.getValue() || c.state == PortalConfig.State.ACTIVE.getValue()) {
                list.add(c);
            }
        }
        return list;
    }

    /** Records whose report waits for the network. */
    public List<PortalConfig> getOfflineItems() {
        List<PortalConfig> list = new ArrayList<>();
        for (PortalConfig c : getConfigs()) {
            if (c.state == PortalConfig.State.OFFLINE.getValue()) list.add(c);
        }
        return list;
    }

    public List<CpiGroup> getCpiItems() {
        List<CpiGroup> list = new ArrayList<>();
        for (PortalConfig c : getOfflineItems()) {
            if (!TextUtils.isEmpty(c.adId)) list.add(new CpiGroup(c.key, Collections.singletonList(c.adId)));
        }
        return list;
    }

    public void removeOfflineItems(List<?> groups) {
        for (Object g : groups) {
            if (g instanceof CpiGroup) clearKey(((CpiGroup) g).key);
        }
    }

    // ---- ad records

    public synchronized void insert(AdRecord record) {
        if (record == null || TextUtils.isEmpty(record.adUnitId)) return;
        try {
            storage.putString(PREFIX_RECORD + record.adUnitId, toJson(record).toString());
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
        }
    }

    private synchronized List<AdRecord> getRecords() {
        List<AdRecord> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : storage.getAll().entrySet()) {
            if (e.getKey().startsWith(PREFIX_RECORD) && e.getValue() instanceof String) {
                try {
                    list.add(fromJson(new JSONObject((String) e.getValue())));
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    /** The record of the ad unit, or of the app (package) it promoted. */
    public AdRecord getRecord(String key) {
        if (TextUtils.isEmpty(key)) return null;
        for (AdRecord r : getRecords()) {
            if (key.equals(r.adUnitId) || key.equals(r.appId)) return r;
        }
        return null;
    }

    public AdRecord findRecord(String extrasJson, String key) {
        for (AdRecord r : getRecords()) {
            if (TextUtils.equals(r.extrasJson, extrasJson) && (key.equals(r.adUnitId) || key.equals(r.appId))) {
                return r;
            }
        }
        return null;
    }

    public boolean updateClickInfo(String adId, String creativeId, long clickTime) {
        for (AdRecord r : getRecords()) {
            if (TextUtils.equals(r.adId, adId)) {
                r.clickTime = clickTime;
                if (!TextUtils.isEmpty(creativeId)) r.creative = creativeId;
                insert(r);
                return true;
            }
        }
        return false;
    }

    // ---- failed tracking urls

    public synchronized void save(ActionRecord record) {
        if (record == null || record.getUrls().isEmpty()) return;
        try {
            String json = storage.getString(KEY_ACTIONS, "");
            JSONArray arr = TextUtils.isEmpty(json) ? new JSONArray() : new JSONArray(json);
            for (String url : record.getUrls()) arr.put(url);
            storage.putString(KEY_ACTIONS, arr.toString());
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
        }
    }

    private static JSONObject toJson(AdRecord r) throws Exception {
        return new JSONObject().put("ad_unit_id", r.adUnitId).put("ad_id", r.adId).put("source", r.source)
                .put("bid_id", r.bidId).put("request_id", r.requestId).put("app_id", r.appId)
                .put("width", r.width).put("height", r.height).put("expiry", r.expiryTime).put("load_time", r.loadTime)
                .put("show_time", r.showTime).put("click_time", r.clickTime).put("ttl", r.ttl)
                .put("impression_urls", new JSONArray(r.impressionUrls)).put("view_urls", new JSONArray(r.viewUrls))
                .put("click_urls", new JSONArray(r.clickUrls)).put("tracking_urls", new JSONArray(r.trackingUrls))
                .put("payload", r.payload).put("extras", r.extrasJson).put("placement", r.placement)
                .put("network", r.networkName).put("format", r.format).put("markup", r.adMarkup).put("region", r.region)
                .put("creative", r.creative).put("campaign", r.campaign).put("session_id", r.sessionId)
                .put("cpiparam", r.cpiParam).put("extra_info", r.extraInfo);
    }

    private static List<String> list(JSONArray arr) {
        List<String> list = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) list.add(arr.optString(i));
        return list;
    }

    private static AdRecord fromJson(JSONObject jo) {
        AdRecord r = new AdRecord(jo.optString("ad_unit_id"), jo.optString("ad_id"), jo.optString("source"),
                jo.optString("bid_id"), jo.optString("request_id"), jo.optString("app_id"), jo.optInt("width"),
                jo.optInt("height"), jo.optLong("expiry"), jo.optLong("load_time"), jo.optLong("show_time"),
                jo.optLong("click_time"), list(jo.optJSONArray("impression_urls")), list(jo.optJSONArray("view_urls")),
                list(jo.optJSONArray("click_urls")), list(jo.optJSONArray("tracking_urls")), jo.optString("payload"),
                jo.optString("extras"), jo.optLong("ttl"));
        r.setDetails(jo.optString("placement"), jo.optString("network"), jo.optString("format"),
                jo.optString("markup"), jo.optString("region"), jo.optString("creative"), jo.optString("campaign"));
        r.sessionId = jo.optString("session_id");
        r.cpiParam = jo.optString("cpiparam");
        r.extraInfo = jo.optString("extra_info");
        return r;
    }
}
