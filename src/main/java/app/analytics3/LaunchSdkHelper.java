/*
 * Connects the launch SDK to the app: initialize builds a LaunchTracker whose event callback
 * forwards to StatsHelper plus a debug log, and whose config callback reads Settings2, then
 * registers it through CardLaunchCallback. Both lambdas capture the context given to initialize,
 * so every later callback uses that same context.
 */
package app.analytics3;

import app.util2.Settings2;

import android.content.Context;

import en.hance.launchsdk.CardLaunchCallback;
import en.hance.launchsdk.ConfigProvider;
import en.hance.launchsdk.EventTracker;
import en.hance.launchsdk.LaunchTracker;

import java.util.HashMap;

import logging.LogUtil;
import melnenia.StatsHelper;

public class LaunchSdkHelper {

    public static void initialize(Context context) {
        EventTracker eventTracker = (eventName, info)-> {
            logEvent(context, eventName, info);
        };

        ConfigProvider configProvider = (key)->{
            return getConfigValue(context, key);
        };
        LaunchTracker launchTracker =
                new LaunchTracker.Builder().setTracker(eventTracker).setConfig(configProvider).build();
        CardLaunchCallback.init(context, launchTracker);
    }

    private static void logEvent(final Context context, String eventName, HashMap info) {
        // Copies the raw SDK map into a String-keyed HashMap before handing it to StatsHelper.
        StatsHelper.onEvent(context, eventName, new HashMap<String, String>(info));
        LogUtil.logDebug("Launch.SDK.Helper", "#onEvent[" + eventName + "]" + "  Info = " + info);
    }

    private static String getConfigValue(Context context, String key) {
        return Settings2.getString(context,key);
    }
}
