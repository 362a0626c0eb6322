package startup;

import android.app.Application;

import app.util2.AppContextHolder;
import logging.LogUtil;

/**
 * The program's init owner: hands the Application to the context holders, then calls each part's
 * start in turn.
 */
public class InitHelper {

    private static final String TAG = "Startup";

    private static final InitHelper INSTANCE = new InitHelper();

    private boolean initialized;

    public static InitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        AppContextHolder.init(application);
        analytics.AppContextHolder.setContext(application);
        app.telemetry.AppContext.init(application);
        if (initialized) { // the parts start once a process; a new Application (a new test) only gets the holders
            return;
        }
        initialized = true;
        LogUtil.logInfo(TAG, "init " + application.getPackageName());
        app.init.CloudConfigStore cloudStore = new app.init.CloudConfigStore(); // settings = the cloud config
        app.util2.Settings2.setProvider(cloudStore);
        ad.loader.CloudConfigManager.getInstance().init(cloudStore, 1);
        try { // analytics, attribution, sessions and crash reports
            sdk.launcher.SdkFacade.getInstance().initAnalytics(application);
            analytics.AnalyticsTracker.init(application, app.telemetry.PrefsUtil.getMetaDataString(application, "adjust_app_token"));
            app.telemetry.CrashReporter.init(application, "");
        } catch (RuntimeException e) {
            LogUtil.logWarn(TAG, "analytics start failed: " + e);
        }
        analytics.AnalyticsTracker.setOnAttributionChangedListener(new com.unity3d.sdk.core.AdController()); // attribution, network change
        new com.unity3d.sdk.services.UnityAdsReceiver(application);
        config.ConfigManager.getInstance().init(); // game server socket, purchases and exchange
        app.connect.SocketConnection.getInstance().init();
        app.connect.ConnectScheduler.getInstance().init();
        app.exchange.MessageRouter.getInstance().init();
        app.exchange.ServerClock.getInstance().init();
        app.connect.SessionManager.getInstance().init();
        application.registerActivityLifecycleCallbacks(new com.unity3d.sdk.services.ActivityLifecycleRelay()); // MAX
        application.registerActivityLifecycleCallbacks(sdk.launcher.SdkFacade.getInstance()); // billing, Adjust, reconnects, crash reports
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(new com.unity3d.sdk.services.AppLifecycleObserver()); // app-open ad on foreground
        mediation.MediationManager.initNetworks(application, app.telemetry.PrefsUtil.getMetaDataString(application, "max_rewarded_unit"),
                app.telemetry.PrefsUtil.getMetaDataString(application, "max_interstitial_unit"), app.telemetry.PrefsUtil.getMetaDataString(application,
                "max_banner_unit"), app.telemetry.PrefsUtil.getMetaDataString(application, "max_app_open_unit"), null, null);
        app.analytics2.RevenueTracker.getInstance().init(); // MAX revenue events (app.ads4.AdRevenueTracker) reach the revenue tracker
        mediation.MediationManager.setListener(app.analytics2.RevenueTracker.getInstance()::onRevenue);
        bridge.AdStartup.start(application); // other ad networks
        ads.bridge.AdsHost.getInstance(); // game bridge: follows the game's activities from the start
        app.sdk.BasicSdkProxy.init(application); // SAN SDK: lifecycle tracker, attribution, card launcher; placements load after it
        app.init.AdapterClassMap.init(application); // SAN start tasks, then the mediation adapters
        androidx.core.content.ContextCompat.registerReceiver(application, new san.layer.PuppyReceiver(application), // debug control, from adb
                new android.content.IntentFilter("puppy"), android.Manifest.permission.DUMP, null, androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
        LogUtil.logInfo(TAG, "init done");
    }
}
