package app.sdk;

import app.util2.AppContextHolder;
import app.util2.IdGenerator;
import app.util2.LocalConfig;
import app.util2.Settings2;

import ads3.ActivityLifecycleTracker;
import ads3.TaskExecutor;

import ad.attribution.AttributionManager;
import ad.attribution.CpiManager;

import oaid.OaidHelper;

import card.CardLaunchCallback;

import results.ResultInfo;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public class BasicSdkProxy {
    private static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);
    private static Boolean enabledDefault = null;
    private static boolean debugMode = false;
    private static ResultListener resultListener;
    private static int status = -1;
    private static boolean firstLaunch = false;
    public static boolean innerXzDisabled = false;

    public static boolean isInitialized() {
        return INITIALIZED.get();
    }

    public static long getInitTime(@NonNull Context context) {
        return Settings2.getLong(
                context,
                "sdk_init_time",
                -1L);
    }

    public static int getStatus() {
        return status;
    }

    public static void init(Context context) {
        AppContextHolder.init(context);
        final Application app = (Application) context;
        ActivityLifecycleTracker.getInstance().register(app);
        AttributionManager.getInstance().startCooldown(context);
        CpiManager.getInstance().init(context);

        CardLaunchCallback.getInstance();

        Log.i("BasicSdkProxy", "Init finish");

        INITIALIZED.set(true);
    }

    public static void setStatus(int status) {
        BasicSdkProxy.status = status;
    }

    public static long getAppInitTime(@NonNull Context context) {
        return Settings2.getLong(
                context,
                "sdk_init_time" + LocalConfig.getSuffix(AppContextHolder.getContext()),
                -1L);
    }

    public static void setResultListener(ResultListener resultListener) {
        BasicSdkProxy.resultListener = resultListener;
    }

    public static boolean isEnabled() {
        return enabledDefault != null ? enabledDefault : true;
    }

    /** True in the run that first initialized the SDK on this device. */
    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    private static void scheduleUserAgentInit() {
        String userAgent = IdGenerator.getId();
        if (!TextUtils.isEmpty(userAgent)) {
            return;
        }
        TaskExecutor.getInstance().submit(new UserAgentLoader());
    }

    public static void setEnabledDefault(boolean enabled) {
        if (enabledDefault == null) {
            enabledDefault = enabled;
        }
    }

    public static void initCommonValues() {
        if (getAppInitTime(AppContextHolder.getContext()) == -1) {
            String data = String.valueOf(System.currentTimeMillis());
            Settings2.putString(
                    AppContextHolder.getContext(),
                    "sdk_init_time" + LocalConfig.getSuffix(AppContextHolder.getContext()),
                    data);
            Log.i("BasicSdkProxy", "initCommonValues + FirstInitTimeByApp" + getAppInitTime(AppContextHolder.getContext()));
        }

        if (getInitTime(AppContextHolder.getContext()) == -1) {
            firstLaunch = true;
            String data = String.valueOf(System.currentTimeMillis());
            Settings2.putString(
                    AppContextHolder.getContext(),
                    "sdk_init_time",
                    data);
            Log.i("BasicSdkProxy", "initCommonValues + FirstInitTime" + getInitTime(AppContextHolder.getContext()));
        }

        scheduleUserAgentInit();
        OaidHelper.init(AppContextHolder.getContext());

    }

    public static void setDebugMode(boolean debugMode) {
        BasicSdkProxy.debugMode = debugMode;
    }

    public static ResultListener getResultListener() {
        return resultListener;
    }

    public interface ResultListener {
        boolean onResult(ResultInfo result);
    }
}
