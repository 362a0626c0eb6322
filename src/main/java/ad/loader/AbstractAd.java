/*
 * Base class for a single ad placement. The constructor resolves the placement id through a
 * remapping stored in settings. Each load entry point records a load strategy and then runs the
 * checks in startLoading, which hands a shared loader manager the format, strategy, size, extras
 * and a reusable callback adapter. Load results come back through AdLoadCallbackAdapter2 to the
 * listener given to setLoadListener. Show-time events pass through AdActionListenerAdapter, which
 * reads this object's package-private fields. Failures found before dispatch go to onLoadFailed. A
 * main-looper handler receives the timeout message posted by loadWithTimeout.
 */
package ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util2.Settings2;

import ads3.AdSize;
import ads3.AdError2;
import ads3.AdFormat2;

import ads4.AdListeners;
import ads4.AdListeners.AdLoadCallback;
import ads4.AdWrapper;

import ad.loader.AdConstants.LoadStrategy;

import logging.LogUtil;

import ad.report2.AdFunnelStats;

import app.sdk.BasicSdkProxy;

public abstract class AbstractAd {
    /**
     * After construction this holds the resolved id, which may differ from the id passed to the
     * constructor.
     */
    protected String placementId;
    protected Map<String, String> extras;
    public AdSize adSize;
    /**
     * Package-private so both adapters can read it for reporting. destroy sets it to null.
     */
    Context appContext;
    public AdListeners.AdLoadListener2 loadListener;
    /**
     * Each public load method overwrites this before starting. Its value decides whether failures
     * are reported and is forwarded to the loader manager.
     */
    public LoadStrategy loadType = LoadStrategy.DEFAULT;
    /**
     * Fetched lazily from LoaderCache on the first load and reused afterwards. Its monitor guards
     * the is-loading test in startLoading.
     */
    public BaseAdLoaderManager loaderManager;
    /**
     * Filled lazily from getAdFormat. AdActionListenerAdapter compares it with REWARDED_AD.
     */
    protected AdFormat2 adFormat;
    /**
     * Last wrapper returned by getAdWrapper. The event adapter reports against it, so it may be
     * null if getAdWrapper was never called.
     */
    public AdWrapper adWrapper;
    public AdLoadCallback loadCallback;
    protected AdListeners.EventListener actionListener;
    /**
     * Built once by getActionCallback and cleared by destroy, so a later call builds a new
     * adapter.
     */
    private AdListeners.EventListener actionCallback;
    private Handler mainHandler;

    public AbstractAd(Context context, String placementId, Map<String, String> extras) {
        // Keeps the application context instead of the passed one, so this object does not hold a
        // shorter-lived context.
        this.appContext = context.getApplicationContext();
        // resolveAdId reads appContext, so appContext must be assigned first.
        this.placementId = resolveAdId(placementId);
        this.extras = extras;
        this.mainHandler = new LoadTimeoutHandler(this, Looper.getMainLooper());
    }

    /**
     * Looks adId up as a key in the JSON stored under "ad_ids_config". For example, a config of
     * {"a":"b"} turns "a" into "b". A missing key, an empty config or unparsable JSON keeps adId.
     */
    private String resolveAdId(String adId) {
        String retargetAdId = adId;
        String configStr = Settings2.getString(appContext, "ad_ids_config");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject config = new JSONObject(configStr);
                retargetAdId = config.optString(adId, adId);
            } catch (Exception e) {
                retargetAdId = adId;
            }
        }

        LogUtil.logInfo("SANAd", "#getRetargetAdId originAdId = " + adId +
                " retargetAdId = " + retargetAdId);
        return retargetAdId;
    }

    /**
     * 加载失败处理
     */
    private void onLoadFailed(int code, String reason, AdError2 adError) {
        // The listener is notified once and then dropped, so later failures do not reach it until
        // setLoadListener is called again.
        if (loadListener != null) {
            loadListener.onAdLoadError(adError);
        }
        loadListener = null;

        // Only the two start-load strategies report to funnel stats, so a failed preload is not
        // reported here.
        if (loadType == LoadStrategy.START_LOAD || loadType == LoadStrategy.START_LOAD_IN_TIME) {
            HashMap<String, String> extra = new HashMap<>();
            if (!TextUtils.isEmpty(reason)) {
                extra.put("failed_reason", reason);
            }
            AdFunnelStats.reportAdStartLoad(new san.layer.LoaderManager(placementId, adFormat), null, code, extra);
        }
    }

    protected void startLoadRequest() {
        // Every public load path ends here with isLoad false.
        startLoading(false);
    }

    public void setLoadListener(AdListeners.AdLoadListener2 loadCallback) {
        this.loadListener = loadCallback;
    }

    public void destroy() {
        appContext = null;
        loadListener = null;
        actionCallback = null;

        // Pending messages, including a timeout posted by loadWithTimeout, are removed before the
        // handler is dropped so none runs after destroy.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;

        // loaderManager itself is not cleared, so it is reused if this object loads again.
        if (loaderManager != null) {
            loaderManager.requestLoad("onDestroy");
        }
        LoaderCache.destroy(placementId);
    }

    /**
     * 返回当前类包含广告格式
     *
     * @return 广告格式
     */
    public abstract AdFormat2 getAdFormat();

    /**
     * 获取当前可用广告
     *
     * @return return the ad wrapper object.
     */

    public
    @Nullable
    AdWrapper getAdWrapper() {
        // A missing or no-longer-valid wrapper is replaced from AdCache for this placement. The
        // result can still be null.
        if (adWrapper == null || !adWrapper.isValid()) {
            adWrapper = AdCache.getInstance().getAdForPlacement(placementId);
        }
        return adWrapper;
    }

    /**
     * 返回当前类包含PlacementID
     *
     * @return PlacementID
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * 当时是否有缓存广告
     *
     * @return 是否有缓存
     */
    public boolean isAdReady() {
        // This check also refreshes adWrapper as a side effect of getAdWrapper.
        return getAdWrapper() != null;
    }

    /**
     * load ad immediately.
     */
    public void load() {
        loadType = LoadStrategy.START_LOAD;
        startLoadRequest();
    }

    /**
     * Loads the ad and posts a timeout message after the given delay.
     *
     * @param defaultTimeout delay of the timeout message in milliseconds; negative values post none.
     */
    public void loadWithTimeout(final long defaultTimeout) {
        loadType = LoadStrategy.START_LOAD_IN_TIME;
        startLoadRequest();

        // A timeout of zero posts message 1 at once behind any queued work.
        if (defaultTimeout >= 0) {
            mainHandler.sendEmptyMessageDelayed(1, defaultTimeout);
        }
    }

    /**
     * Preload another ad after showing the current ad.
     *
     * @param delay not used.
     */
    public void preloadAfterShown(long delay) {
        loadType = LoadStrategy.PRELOAD_AFTER_SHOWN;
        startLoadRequest();
    }

    /**
     * Preload ad.
     */
    public void preload() {
        loadType = LoadStrategy.PRELOAD;
        startLoadRequest();
    }

    /**
     * The checks run in order: loader manager, ad format, SDK initialized, and not already
     * loading. Setup failures report code -2. A second concurrent call on the same manager reports
     * -1 with "is loading" and LOAD_TOO_FREQUENTLY.
     */
    public void startLoading(boolean isLoad) {
        if (loaderManager == null) {
            loaderManager = LoaderCache.getLoader(appContext, placementId);
        }

        int code;
        String reason;
        AdError2 error;
        if (loaderManager == null) {
            LogUtil.logDebug(
                    "SANAd",
                    String.format(
                            "%s failed with AdLoaderManager = null, pls check " + "Context or placementId",
                            placementId));
            code = -2;
            reason = "no loader manager";
            error = AdError2.INTERNAL_ERROR;
            onLoadFailed(code, reason, error);
        } else {
            if (adFormat == null) {
                adFormat = getAdFormat();
            }
            if (adFormat == null) {
                LogUtil.logDebug(
                        "SANAd",
                        String.format(
                                "%s failed with mAdFormat = null, pls check the DOC to " + "use correct API",
                                placementId));
                code = -2;
                reason = "no ad format";
                error = AdError2.INTERNAL_ERROR;
                onLoadFailed(code, reason, error);
            } else {
                if (BasicSdkProxy.isInitialized()) {
                    //多线程加载判断是否正在加载
                    synchronized (loaderManager) {
                        // Test and enableLoading happen under one lock, so two threads sharing this
                        // manager cannot both start a load.
                        if (loaderManager.isLoading()) {
                            // The running load's manager takes this caller's strategy, even though
                            // this call reports failure.
                            loaderManager.setLoadType(this.loadType);
                            LogUtil.logDebug(
                                    "SANAd",
                                    String.format(
                                            "%s failed with multi load on same time, its loading , pls wait for callback",
                                            placementId));
                            code = -1;
                            reason = "is loading";
                            onLoadFailed(code, reason, AdError2.LOAD_TOO_FREQUENTLY);
                            return;
                        } else {
                            loaderManager.enableLoading();
                        }
                    }
                    // Dispatch runs outside the lock because enableLoading has already marked the
                    // manager as busy.
                    dispatchLoad(isLoad);
                    return;
                } else {
                    LogUtil.logMessage("message");
                    reason = "San SDK not initialized!";
                    // An uninitialized SDK yields a new AdError2 with code 2003 instead of
                    // INTERNAL_ERROR. It then falls through to the shared failure call below.
                    error = new AdError2(2003, reason);
                    code = -2;
                }

                onLoadFailed(code, reason, error);
            }
        }
    }

    public void setAdActionListener(AdListeners.EventListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The adapter forwards to whatever actionListener holds when an event fires, so
     * setAdActionListener may be called after this.
     */
    public AdListeners.EventListener getActionCallback() {
        if (actionCallback == null) {
            actionCallback = new AdActionListenerAdapter(this);
        }
        return actionCallback;
    }

    protected void dispatchLoad(boolean isLoad) {
        // getAdFormat is called again here instead of using the cached adFormat.
        loaderManager.setItemStrategy(getAdFormat())
                .setLoadType(loadType)
                .setLoadCallback(getLoadCallback(isLoad))
                .setAdSize(adSize)
                .setExtras(extras)
                .startLoad();
    }

    /**
     * The same adapter instance is returned for every load, whatever the value of isLoad.
     */
    protected AdLoadCallback getLoadCallback(boolean isLoad) {
        if (loadCallback == null) {
            loadCallback = new AdLoadCallbackAdapter2(this);
        }
        return loadCallback;
    }
}
