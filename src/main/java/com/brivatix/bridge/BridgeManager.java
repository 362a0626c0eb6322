/*
 * Static facade that forwards calls to three optional services (SanService, ActionService,
 * ExService), each found by class name through reflection. Every public method fetches its service
 * through a lazy getter and either delegates or falls back to a default: null, nothing, "", false.
 * Each getter caches a found instance in a static field. A checked flag makes a failed lookup
 * happen once, so later calls skip reflection. ExServiceDelegate extends this class to share the
 * same cached instances and the protected ExService getter.
 */
package com.brivatix.bridge;

import ad.install.CpiItem;

import ad.request.AdData;

import app.ads3.AdRecord;

import app.util2.Reflector;

import logging.LogUtil;

import click.CardClickCallback;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.brivatix.mads.webview.WebViewAd;

import java.util.List;

public class BridgeManager {

    /**
     * Becomes true after the first completed lookup even when nothing usable was found, so later
     * calls return null without trying reflection again.
     */
    private static boolean sanServiceChecked;
    private static SanService sanService;
    private static ActionService actionService;
    private static boolean actionServiceChecked;
    private static ExService exService;
    private static boolean exServiceChecked;

    /**
     * Lazily loads and caches the SanService; returns null when the class cannot be instantiated
     * or the object does not implement the interface.
     */
    @Nullable
    private static SanService getSanService() {
        try {
            if (sanService != null) {
                return sanService;
            }
            if (!sanServiceChecked) {
                Object instance = createInstance("com.brivatix.bridge.SanServiceImpl");
                // A null result or an object of the wrong type fails instanceof, leaving the field
                // null while the flag below still marks the lookup as done.
                if (instance instanceof SanService) {
                    sanService = (SanService) instance;
                }
                // Set only after createInstance returns; if it throws, the catch runs first and
                // the flag stays false, so the next call retries the lookup.
                sanServiceChecked = true;
            }

            return sanService;
        } catch (Exception e) {
            LogUtil.logWarnException("BridgeManager", e);
            return null;
        }
    }

    public static WebViewAd createWebView(Context context) {
        SanService sanService1 = getSanService();
        if (sanService1 != null) {
            return sanService1.createWebView(context);
        }
        return null;
    }

    /**
     * Unlike the SanService wrappers, the String-returning ExService wrappers fall back to ""
     * instead of null, so callers never get null from this path.
     */
    public static String getConfigValue(String key) {
        ExService exServiceImpl = getExService();
        if (exServiceImpl != null) {
            return exServiceImpl.getConfigValue(key);
        }
        return "";
    }

    public static void setDebug(boolean debug) {
        SanService sanService1 = getSanService();
        if (sanService1 != null) {
            sanService1.setDebug(debug);
        }
    }

    public static void recordLog(String msg) {
        ActionService actionUtilImpl = getActionService();
        if (actionUtilImpl != null) {
            actionUtilImpl.recordActionLog(msg);
        }
    }

    public static DownloadListener createDownloadListener(String actionId, Context context, WebView webView) {
        ActionService actionUtilImpl = getActionService();
        if (actionUtilImpl != null) {
            return actionUtilImpl.createDownloadListener(actionId, context, webView);
        }
        return null;
    }

    public static void dispatchAction(Context context, CardClickCallback clickCallback) {
        ActionService actionUtilImpl = getActionService();
        if (actionUtilImpl != null) {
            actionUtilImpl.dispatchAction(context, clickCallback);
        }
    }

    public static void dispatchAdAction(CpiItem cpiItem, String url, boolean deepLink, AdRecord actionUtil) {
        ActionService actionUtilImpl = getActionService();
        if (actionUtilImpl != null) {
            actionUtilImpl.dispatchAdAction(cpiItem, url, deepLink, actionUtil);
        }
    }

    /**
     * Reports false when no ExService is available, the same value a service would give for an ad
     * it did not show.
     */
    public static boolean showNativeAd(Context context, AdData ad, boolean jumpGp, String source) {
        ExService exServiceImpl = getExService();
        if (exServiceImpl != null) {
            return exServiceImpl.showNativeAd(context, ad, jumpGp, source);
        }
        return false;
    }

    public static void preloadAd(AdData ad) {
        SanService sanService1 = getSanService();
        if (sanService1 != null) {
            sanService1.preloadAd(ad);
        }
    }

    public static void reportAdError(AdData ad, List<String> errorUrls) {
        SanService sanService1 = getSanService();
        if (sanService1 != null) {
            sanService1.reportAdError(ad, errorUrls);
        }
    }

    /**
     * Shared entry point for syncAll and refresh, which differ only in the flag and the source
     * label they pass.
     */
    public static void syncWork(boolean syncWork, String source) {
        SanService sanService1 = getSanService();
        if (sanService1 != null) {
            sanService1.syncWork(syncWork, source);
        }
    }

    /** Syncs everything after the network came back. */
    public static void syncAll() {
        syncWork(false, "net_change");
    }

    /** Syncs after a package change. */
    public static void refresh(boolean force) {
        syncWork(force, "refresh");
    }

    public static void flush() {
        ExService exServiceImpl = getExService();
        if (exServiceImpl != null) {
            exServiceImpl.flush();
        }
    }

    /**
     * Protected rather than private so that the subclass ExServiceDelegate can reach the same
     * cached instance.
     */
    @Nullable
    protected static ExService getExService() {
        try {
            if (exService != null) {
                return exService;
            }
            if (!exServiceChecked) {
                Object instance = createInstance("com.brivatix.bridge.ExServiceImpl");
                if (instance instanceof ExService) {
                    exService = (ExService) instance;
                }
                // As with the other getters, marking the lookup done here makes a missing
                // implementation permanent for this process.
                exServiceChecked = true;
            }

            return exService;
        } catch (Exception e) {
            LogUtil.logWarnException("BridgeManager", e);
            return null;
        }
    }

    public static String getSetting(String key) {
        ExService exServiceImpl = getExService();
        if (exServiceImpl != null) {
            return exServiceImpl.getSetting(key);
        }
        return "";
    }

    public static void initSdk(Context context, boolean debug) {
        SanService sanService1 = getSanService();
        if (sanService1 != null) {
            sanService1.initSdk(context, debug);
        }
    }

    public static void recordAction(String actionId, String scene) {
        ActionService actionUtilImpl = getActionService();
        if (actionUtilImpl != null) {
            actionUtilImpl.recordAction(actionId, scene);
        }
    }

    /**
     * Public, unlike the other two getters, so callers outside this class can hold the
     * ActionService directly, for example to call flushActions.
     */
    @Nullable
    public static ActionService getActionService() {
        try {
            if (actionService != null) {
                return actionService;
            }
            if (!actionServiceChecked) {
                Object instance = createInstance("com.brivatix.bridge.ActionServiceImpl");
                if (instance instanceof ActionService) {
                    actionService = (ActionService) instance;
                }
                actionServiceChecked = true;
            }

            return actionService;
        } catch (Exception e) {
            LogUtil.logWarnException("BridgeManager", e);
            return null;
        }
    }

    public static String getStringValue(String key) {
        ExService exServiceImpl = getExService();
        if (exServiceImpl != null) {
            return exServiceImpl.getStringValue(key);
        }
        return "";
    }

    public static void recordServiceLog(String msg) {
        ExService exServiceImpl = getExService();
        if (exServiceImpl != null) {
            exServiceImpl.recordLog(msg);
        }
    }

    /**
     * All three lookups go through this one reflective factory; its result is checked by type at
     * each call site before use.
     */
    private static Object createInstance(String name) {
        return Reflector.newInstanceByName(name, null);
    }
}
