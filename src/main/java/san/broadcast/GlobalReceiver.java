/*
 * Listens for system broadcasts about connectivity, Wi-Fi, power, screen, storage and package
 * changes and reports each recognised one as a stats page event. register installs one shared
 * receiver under three filters and unregister removes it. onReceive maps the action to a label
 * with BroadcastActionMapper and then picks one of two event names. The static instance field is
 * the only shared state and is what stops a second registration.
 */
package san.broadcast;

import app.stats2.StatsManager;

import app.util2.AppContextHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import logging.LogUtil;

public class GlobalReceiver extends BroadcastReceiver {

    /**
     * Non-null from the point register creates the receiver until unregister clears it; register
     * returns early while it is set.
     */
    private static GlobalReceiver instance;

    /**
     * One instance is registered at a time. The call does nothing if registration never happened
     * or was already undone.
     */
    public static void unregister(Context context) {
        if (context != null && instance != null) {
            // unregisterReceiver drops every filter registered for this receiver, so this one call
            // undoes all three registerReceiver calls made by register.
            context.unregisterReceiver(instance);
            instance = null;
        }
    }

    public static void register(Context context) {
        // A second receiver would deliver each broadcast twice, so registering again is skipped.
        if (instance != null) {
            return;
        }
        try {
            IntentFilter wifiFilter = new IntentFilter();
            // Wifi扫描结果
            wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // Wifi状态变化
            wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // 网络状态变化
            wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

            //                广播其他事件
            wifiFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            wifiFilter.addAction(Intent.ACTION_USER_PRESENT);

            //  屏幕开关
            wifiFilter.addAction(Intent.ACTION_SCREEN_ON);
            wifiFilter.addAction(Intent.ACTION_SCREEN_OFF);

            //  sd卡
            IntentFilter sdcardFilter = new IntentFilter();
            // Media mount broadcasts carry a file: data URI, and a filter with no data scheme only
            // matches intents without data, so the storage actions need their own filter with the
            // "file" scheme.
            sdcardFilter.addDataScheme("file");
            sdcardFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            sdcardFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);

            IntentFilter packageFilter = new IntentFilter();
            // Package broadcasts carry a package: URI naming the app, so these actions likewise
            // get a separate filter with the "package" scheme.
            packageFilter.addDataScheme("package");
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // The same receiver object is registered under all three filters, so every matching
            // broadcast arrives at one onReceive.
            instance = new GlobalReceiver();
            context.registerReceiver(instance, wifiFilter);
            context.registerReceiver(instance, sdcardFilter);
            context.registerReceiver(instance, packageFilter);
        } catch (Exception ignored) {}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no action, or with an empty one, are dropped before any mapping or stats
        // call.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            LogUtil.logVerbose("GlobalReceiver", "onReceive:" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // The label, not the raw action, drives the switch; actions the mapper does not know
            // come back unchanged and hit the default, so SCAN_RESULTS_AVAILABLE_ACTION is
            // registered but produces no event.
            String actionName = BroadcastActionMapper.getActionName(action);
            Context statsContext;
            String eventName;
            switch (actionName) {
                case "Unmounted":
                case "Mounted":
                case "PackageAdded":
                case "PackageRemoved":
                case "PackageReplaced":
                case "PowerConnected":
                case "ScreenOn":
                case "UserPresent":
                case "ScreenOff":
                    // Storage, package, power and screen broadcasts share one user-action event
                    // name, and the stats call uses the context from AppContextHolder rather than
                    // the receiver's context argument.
                    statsContext = AppContextHolder.getContext();
                    eventName = "broadcast_user_action";
                    break;
                case "Connectivity":
                case "WifiStateChanged":
                case "NetWorkStateChanged":
                    statsContext = AppContextHolder.getContext();
                    eventName = "broadcast_net_changed";
                    break;
                default:
                    return;
            }
            // Only reached from the two non-default branches, so both locals are assigned here.
            StatsManager.onPageStart(statsContext, eventName);
        }

    }
}
