/*
 * Singleton entry point that forwards most calls to other managers: remote config reads, exchange
 * and purchase calls, server time, the update dialog and analytics setup. It also reports stage
 * timings. Each report method takes an elapsed time from h_2.nia(), and reportDuration wraps the
 * stage name, that time and a flag from h_2.pia() into one tracked analytics event. As an activity
 * lifecycle callback, it fans pause and resume out to the event bus, crash reporting, analytics
 * tracking, mediation and PurchaseManager in a fixed order.
 */
package sdk.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import analytics2.Analytics;

import app.connect.SessionManager;

import app.exchange.ExchangeManager;
import app.exchange.PurchaseManager;
import app.exchange.ServerClock;

import app.telemetry.CrashReporter;

import app.util.DeviceInfo;

import billing.BillingBridge;

import startup.InitHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mediation.MediationManager;

import org.json.JSONObject;

import config.PlatformConfig;
import sdk.config.RemoteConfig;
import sdk.config.SdkConfigManager;

import events.EventBus;

import strings.StringDecoder;

public class SdkFacade implements Application.ActivityLifecycleCallbacks {
    private static final SdkFacade INSTANCE = new SdkFacade();
    private long startTime = System.currentTimeMillis();
    private int sessionCount = 0;

    private SdkFacade() {
    }

    public static SdkFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates to h_2.pia(); every duration report passes this result on as its isNewChannel
     * flag.
     */
    private boolean canReport() {
        return com.unity3d.sdk.core.h_2.pia();
    }

    public void setUserTag(String value) {
        ExchangeManager.getInstance().onRefresh(value);
    }

    public void setAccountTag(String value) {
        ExchangeManager.getInstance().onNoop(value);
    }

    public void init2(Application application) {
        InitHelper.getInstance().init(application);
    }

    public String getStringConfig(String key, String defaultValue) {
        return RemoteConfig.getInstance().getString(key, defaultValue);
    }

    public String getDeviceId() {
        return SdkConfigManager.getInstance().getGameId();
    }

    public void setProperty(String key, String value) {
        PurchaseManager.getInstance().consumeOrder(key, value);
    }

    public float getVolume() {
        return SdkConfigManager.getInstance().getRatio();
    }

    public boolean isEnabledFlag() {
        return SdkConfigManager.getInstance().isEnabled();
    }

    public float getFloatSetting() {
        return RemoteConfig.getInstance().getClientRate();
    }

    /**
     * Sends two duration events with cost -1, so reportDuration attaches no time field to either;
     * the flag is read once and shared by both.
     */
    public void reportFirstLaunch() {
        boolean isNewChannel = canReport();
        reportDuration(StringDecoder.decode(new byte[]{}, ""), -1L, isNewChannel);
        reportDuration(StringDecoder.decode(new byte[]{}, ""), -1L, isNewChannel);
    }

    public void reportFrameStart() {
        // The elapsed time comes from h_2.nia(), and reportDuration drops it unless it lies
        // strictly between 0 and 120000.
        long costTime = com.unity3d.sdk.core.h_2.nia();
        reportDuration(StringDecoder.decode(new byte[]{}, ""), costTime, canReport());
    }

    public String getRegion() {
        return PlatformConfig.getInstance().getRegion();
    }

    public void reportFrameSocketStart() {
        long costTime = com.unity3d.sdk.core.h_2.nia();
        reportDuration(StringDecoder.decode(new byte[]{}, ""), costTime, canReport());
    }

    public String getPlatform() {
        return PlatformConfig.getInstance().getPlatform();
    }

    public void reportFrameLogin() {
        long costTime = com.unity3d.sdk.core.h_2.nia();
        reportDuration(StringDecoder.decode(new byte[]{}, ""), costTime, canReport());
    }

    public void onInitComplete() {
    }

    public void reportSocketConnected() {
        long costTime = com.unity3d.sdk.core.h_2.nia();
        reportDuration(StringDecoder.decode(new byte[]{}, ""), costTime, canReport());
    }

    public void reportLoginSucceed() {
        sessionCount++;
        long costTime = com.unity3d.sdk.core.h_2.nia();
        reportDuration(StringDecoder.decode(new byte[]{}, ""), costTime, canReport());
    }

    public void resetCache() {
        SdkConfigManager.getInstance().syncConsent();
    }

    public void onShutdown() {
    }

    /**
     * Arguments are forwarded by position: title becomes the package name and body the URL in
     * showUpdateDialog.
     */
    public void showDialog(String message, boolean exit, String title, String body) {
        DialogHelper.getInstance().showUpdateDialog(message, exit, title, body);
    }

    public long getTimestamp() {
        return ServerClock.getInstance().getServerTime();
    }

    public void setEventFilters(List<Integer> enabledEvents) {
        ExchangeManager.getInstance().queryItems(enabledEvents);
    }

    public void flush() {
        ExchangeManager.getInstance().queryAll();
    }

    public void reportEvent(int id, Map<String, String> args) {
        ExchangeManager.getInstance().postEvent(id, args);
    }

    /**
     * The key entry is always added, and group only when it is non-empty; a null or empty group
     * leaves that entry out.
     */
    public void reportEventPair(int id, String key, String group) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, ""), key);
        if (!TextUtils.isEmpty(group)) {
            params.put(StringDecoder.decode(new byte[]{}, ""), group);
        }
        reportEvent(id, params);
    }

    public boolean getBooleanSetting(String key, boolean defaultValue) {
        return RemoteConfig.getInstance().getBoolean(key, defaultValue);
    }

    public void initAnalytics(Application application) {
        Analytics.init(application, StringDecoder.decode(new byte[]{}, ""));
    }

    public boolean isReady() {
        return PurchaseManager.getInstance().isReady();
    }

    public void resetState() {
        SessionManager.getInstance().reportStartupMode();
    }

    public void setTag(String tag) {
        // Delegates to setProperty, so the tag becomes the key passed to
        // PurchaseManager.consumeOrder.
        setProperty(tag, "");
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PurchaseManager.getInstance().register(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        BillingBridge.attach(activity);
    }

    /**
     * Dispatches code 7 on pause (and 6 on resume) to the event bus before the other hooks run.
     */
    public void onActivityPaused(Activity activity) {
        EventBus.getInstance().dispatch(7, null);
        CrashReporter.onPause(activity);
        AnalyticsTracker.onPause();
        MediationManager.onPause(activity);
        PurchaseManager.getInstance().onPause(activity);
    }

    public void onActivityResumed(Activity activity) {
        EventBus.getInstance().dispatch(6, null);
        CrashReporter.onResume(activity);
        AnalyticsTracker.onResume();
        MediationManager.onResume(activity);
        PurchaseManager.getInstance().onResume(activity);
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Dispatches code 4 together with the current connectivity state read for h_2.getContext().
     */
    public void onNetworkChanged() {
        EventBus.getInstance().dispatch(4, DeviceInfo.isNetworkConnected(com.unity3d.sdk.core.h_2.getContext()));
    }

    public boolean hasFeature(String key) {
        return RemoteConfig.getInstance().getBooleanOrFalse(key);
    }

    public void setLocation(String event) {
        PurchaseManager.getInstance().retryConsume(event);
    }

    /**
     * Builds one JSON object per event. The name is always set; the time only when 0 < costTime <
     * 120000, so 5000 is kept while -1 and 150000 are dropped; the flag only when true. JSON or
     * tracking errors are printed and swallowed.
     */
    private void reportDuration(String event, long costTime, boolean isNewChannel) {
        try {
            JSONObject param = new JSONObject();
            param.put(StringDecoder.decode(new byte[]{}, ""), event);
            // only durations between 0 and two minutes are attached
            if (costTime > 0 && costTime < 120000) {
                param.put(StringDecoder.decode(new byte[]{}, ""), costTime);
            }
            if (isNewChannel) {
                param.put(StringDecoder.decode(new byte[]{}, ""), true);
            }
            Analytics.trackWithExtras(StringDecoder.decode(new byte[]{}, ""), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(int type, String body) {
        ExchangeManager.getInstance().reportResult(type, body);
    }

    public float getFloatValue(String key, float defaultValue) {
        return RemoteConfig.getInstance().getFloat(key, defaultValue);
    }

    public boolean isSupported() {
        return false;
    }

}
