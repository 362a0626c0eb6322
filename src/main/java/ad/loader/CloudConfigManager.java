/*
 * Process-wide singleton that fetches remote ad configuration and caches it in a PreferenceStore.
 * Until init succeeds, cache reads return their defaults, writes are dropped and doSync returns
 * false. doSync lets a fetch through only when three gates pass: a static AtomicBoolean allows one
 * sync at a time, other portals are refused within ten seconds of an app_init sync, and the
 * refresh interval measured from the cached fetch time must have elapsed. A successful response is
 * stored key by key, AdRecorder reloads its controls, and AdvanceManager refreshes. sync blocks
 * the caller, while syncInBackground and submitSync queue a LoadRequestTask on TaskExecutor.
 */
package ad.loader;

import app.util2.AppContextHolder;
import app.util2.AdEventSender;
import app.util2.ProcessUtils;
import app.util2.Settings2;

import ads3.TaskExecutor;
import ads3.AdColonyIdStore;

import ads4.PreferenceStore;
import ads4.ErrorCodes;

import ads.advance.AdvanceManager;
import ads.capping.AdRecorder;

import ad.report2.AdEventHub;

import logging.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CloudConfigManager {

    public static final String KEY_LAYER_CONFIG = "layer_config";
    public static final String KEY_COMMON_CONFIG = "common_config";
    public static final String KEY_CACHE_DATA_TIME = "cache_data_time";


    /**
     * This portal value records appInitSyncTime and so opens the ten-second window that blocks
     * other portals.
     */
    public static final String APP_INIT_PORTAL = "app_init";

    public static final String START_LOAD_PORTAL = "start_load";

    /**
     * Default fetch time when nothing is cached. The elapsed time then equals the current time, so
     * a refresh is due.
     */
    public static final int DEFAULT_VALUE = 0;

    public static final String KEY_UPDATE_INTERVAL = "update_interval";
    /**
     * Read instead of KEY_UPDATE_INTERVAL when no config has been cached yet. It defaults to 30
     * minutes.
     */
    public static final String KEY_UPDATE_INTERVAL_UNSUC = "update_interval_unsuc";

    public static final String KEY_CONFIG_TAG = "config_tag";
    public static final String KEY_CONFIG_VERSION = "config_version";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CloudConfigManager instance;
    /**
     * Static, so at most one doSync across threads passes the compare-and-set at a time.
     */
    private static final AtomicBoolean isSyncing = new AtomicBoolean(false);

    /**
     * Filled lazily from the cache by getConfigTag and then kept for the life of the process.
     */
    public static String configTag = null;

    private ErrorCodes requester;

    /**
     * Zero until the first app_init sync, so other portals are blocked only in the ten seconds
     * after one.
     */
    private static long appInitSyncTime = 0;

    private PreferenceStore cacheStore;

    /**
     * volatile because init may run on a different thread from the sync tasks that read it.
     */
    private volatile boolean isInit;

    public static String getConfigTag() {
        if (configTag == null) {
            configTag = getInstance().getCacheString(KEY_CONFIG_TAG);
        }
        return configTag;
    }

    public static String getConfigVersion() {
        return getInstance().getCacheString(KEY_CONFIG_VERSION);
    }

    /**
     * Empty values are skipped, so a response without these fields keeps the earlier AdEventSender
     * settings.
     */
    private void applyExtraConfigs(JSONObject json) {
        String cptConfig = json.optString("cpt_config");
        String offlineConfig = json.optString("offline_config");

        if (!TextUtils.isEmpty(cptConfig)) {
            AdEventSender.setCptConfig(cptConfig);
        }

        if (!TextUtils.isEmpty(offlineConfig)) {
            AdEventSender.setOfflineConfig(offlineConfig);
        }
    }

    @NonNull
    private Map<String, String> parseConfigMap(String configStr) {
        Map<String, String> configMap = new HashMap<>();
        if (TextUtils.isEmpty(configStr)) {
            return configMap;
        }

        try {
            JSONObject jsonObject = new JSONObject(configStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                configMap.put(key, value);
            }
        } catch (Exception e) {
            // ignore
        }
        return configMap;
    }

    private void notifyConfigUpdated(Context context) {
        AdRecorder.getInstance(context).loadControlConfigs(context);
    }

    /**
     * Order matters: the cache keys are written first, then AdRecorder reloads its control
     * configs, then the extra configs and the ad data refresh run on the new values. Any exception
     * skips all remaining steps, is logged and is rethrown.
     */
    private void saveRequestData(Context context, JSONObject json) {
        try {
            putCacheString(context, KEY_CONFIG_VERSION, json.optString("config_version"));
            // optLong gives 0 when the field is absent. The stored interval is in seconds and is
            // multiplied by 1000 when read.
            putCacheString(context, KEY_UPDATE_INTERVAL, String.valueOf(json.optLong("update_interval")));
            putCacheString(context, KEY_LAYER_CONFIG, json.optString("layer_config"));
            AdColonyIdStore.saveAdColonyIds(context, json);

            String commonConfigStr = json.optString("common_config");
            putCacheString(context, KEY_COMMON_CONFIG, commonConfigStr);
            Map<String, String> commonConfigMap = parseConfigMap(commonConfigStr);
            if (commonConfigMap.size() > 0) {
                // Each common_config entry is written under its own key in the same store, so it
                // can overwrite keys written above, such as update_interval.
                for (Map.Entry<String, String> entry : commonConfigMap.entrySet()) {
                    putCacheString(context, entry.getKey(), entry.getValue());
                }
            }

            // The fetch time is stamped after the values are written. isShouldRefresh measures
            // elapsed time from this stamp.
            putCacheString(context, KEY_CACHE_DATA_TIME, "" + System.currentTimeMillis());

            notifyConfigUpdated(context);

            applyExtraConfigs(json);

            refreshAdData();
        } catch (Exception e) {
            LogUtil.logErrorWithTrace("Cloud.Manager", "#saveRequestData:", e);
            // The wrapped message does not contain "1005", so syncData takes its log-and-refresh
            // branch for this failure.
            throw new IllegalStateException("saveRequestData failed", e);
        }
    }

    private void refreshAdData() {
        AdvanceManager.getInstance().refresh();
    }

    public static CloudConfigManager getInstance() {
        if (instance == null) {
            synchronized (CloudConfigManager.class) {
                if (instance == null) {
                    instance = new CloudConfigManager();
                }
            }
        }
        return instance;
    }

    private boolean isShouldRefresh(Context context, boolean hasAdConfig) {
        // Example: with config cached and update_interval 3600, the limit is 3,600,000 ms. A fetch
        // two hours ago gives 7,200,000 ms, which is greater, so a refresh is due. The defaults
        // are 28,800 s (8 h) with config and 1,800 s without.
        long cacheTimeInterval = System.currentTimeMillis() - getCacheLong(KEY_CACHE_DATA_TIME, DEFAULT_VALUE);

        long updateInterval = getCacheLong(hasAdConfig ? KEY_UPDATE_INTERVAL : KEY_UPDATE_INTERVAL_UNSUC,
                hasAdConfig ? TimeUnit.HOURS.toSeconds(8) : TimeUnit.MINUTES.toSeconds(30))
                * 1000L;

        boolean isShouldRefresh = cacheTimeInterval > updateInterval;

        LogUtil.logDebug("Cloud.Manager", "#isShouldRefresh hasAdConfig = " + hasAdConfig + ", isShouldRefresh =  " + isShouldRefresh +
                ", cacheTimeInterval = " + cacheTimeInterval + ", UpdateInterval = " + updateInterval);
        return isShouldRefresh;
    }

    private CloudConfigManager() {
    }

    private void putCacheString(Context context, String key, String value) {
        // Writes made before init are silently dropped.
        if (isInit)
            cacheStore.putString(context, key, value);
    }

    private long getCacheLong(String key, long defaultValue) {
        return isInit ? cacheStore.getLong(AppContextHolder.getAppContext(), key, defaultValue) :
                defaultValue;
    }

    private boolean syncData(Context context, String portal) {
        try {
            LogUtil.logDebug("Cloud.Manager", "#syncData portal = " + portal);
            // requester is only set by init. doSync has already returned false if init never ran.
            JSONObject json = requester.requestConfig(context, portal);

            // A null or empty response returns false without touching the cache.
            if (json == null || TextUtils.isEmpty(json.toString())) {
                return false;
            }
            LogUtil.logDebug("Cloud.Manager", "#syncData success and request json = " + json.toString());

            saveRequestData(context, json);

            // "10000" is reported only after the data has been saved.
            AdEventHub.collectPullResult(context, "10000", portal, json.optLong("duration"));

            return true;
        } catch (Exception e) {
            // An exception whose message contains "1005", such as an empty body from
            // CloudConfigRequest, schedules SyncFailureTask unless the portal is "BAD_RESP". Other
            // failures are logged, and ad data is refreshed on the existing config.
            if (!TextUtils.equals(portal, "BAD_RESP") &&
                    e.getMessage() != null && e.getMessage().contains("1005")) {
                TaskExecutor.getInstance().submit(new SyncFailureTask(this, context));
            } else {
                LogUtil.logErrorWithTrace("Cloud.Manager", "#syncData:", e);
                refreshAdData();
            }

            return false;
        }
    }

    private String getCacheString(String key) {
        return isInit ? cacheStore.getString(AppContextHolder.getAppContext(), key, "") : "";
    }

    /**
     * 同步阻塞操作
     *
     * @param context 上下文
     * @param portal  触发拉取的入口
     * @return 是否请求成功
     */
    public boolean sync(Context context, String portal) {
        // Never forces a refresh, so the interval check applies.
        return doSync(context, portal, false);
    }

    /**
     * init cacheStore and config requester
     *
     * @param cacheStore   工具类
     * @param cacheVersion 未使用
     */
    public void init(PreferenceStore cacheStore, int cacheVersion) {
        // A null store leaves the manager uninitialized. A second init replaces both the store and
        // the requester.
        if (cacheStore == null) {
            return;
        }
        this.cacheStore = cacheStore;
        this.requester = new CloudConfigRequest();
        isInit = true;
    }

    /**
     * submit async sync
     *
     * @param portal 触发拉取的入口
     */
    public void syncInBackground(String portal) {
        submitSync(portal, false);
    }

    public boolean doSync(Context context, String portal, boolean isForceRefresh) {
        // Presence of the fetch-time key in Settings2 chooses which interval key and default
        // apply.
        boolean hasAdConfig = Settings2.containsKey(context, KEY_CACHE_DATA_TIME);
        boolean isInitialized = isInit;
        AtomicBoolean isSyncing = CloudConfigManager.isSyncing;
        LogUtil.logDebug("Cloud.Manager", "sync portal = " + portal + "; isInit = " + isInitialized + "; isSyncing = " + isSyncing +
                "; sAppInitSyncTime = " + appInitSyncTime + "; isForceRefresh = " + isForceRefresh
                + "; MediationCloudConfig.hasAdConfig() = " + hasAdConfig + "; process = " + ProcessUtils.getProcessName(context));

        if (!isInit) {
            return false;
        }

        // 已经执行
        // Set before the app_init window check, so each early return below must reset it.
        if (!isSyncing.compareAndSet(false, true)) {
            return false;
        }

        if (TextUtils.equals(APP_INIT_PORTAL, portal)) {
            // Example: app_init at time t and start_load at t+4 s means start_load is refused. At
            // t+11 s it continues.
            appInitSyncTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - appInitSyncTime < 10 * 1000) {
                isSyncing.set(false);
                return false;
            }
        }

        // isForceRefresh skips only the interval check. The busy flag and the app_init window
        // still apply.
        if (!isForceRefresh && !isShouldRefresh(context, hasAdConfig)) {
            if (TextUtils.equals(APP_INIT_PORTAL, portal)) {
                // The not-due result "999" is reported only for the app_init portal.
                AdEventHub.collectPullResult(context, "999", portal, 0);
            }
            isSyncing.set(false);
            return false;
        }

        boolean successful = syncData(context, portal);

        if (successful) {
            // hard code
            Settings2.putString(context, "cloud_init", "true");
        }

        isSyncing.set(false);
        return successful;
    }

    public void submitSync(String portal, boolean isForceRefresh) {
        // Runs on a TaskExecutor thread and returns immediately. The result of doSync is not seen
        // here.
        TaskExecutor.getInstance().submit(new LoadRequestTask(this, "Cloud.sync", portal, isForceRefresh));
    }
}
