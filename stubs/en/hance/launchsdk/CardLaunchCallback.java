/*
 * Stand-in for a third-party launch-tracking SDK (en.hance.launchsdk), which can't be had here. init keeps
 * the host's tracker; what the SDK would report goes through report(), which hands the event to the
 * host's EventTracker, and the SDK's settings are read through the host's ConfigProvider (config()).
 */
package en.hance.launchsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CardLaunchCallback {

    private static volatile LaunchTracker launchTracker;

    public static void init(Context context, LaunchTracker tracker) {
        launchTracker = tracker;
    }

    /** Hands one SDK event to the host's tracker (false before init). */
    public static boolean report(String eventName, Map<String, String> info) {
        LaunchTracker t = launchTracker;
        if (t == null || t.tracker == null) {
            return false;
        }
        t.tracker.onEvent(eventName, new HashMap<>(info));
        return true;
    }

    /** A setting of the SDK, as the host answers it ("" before init). */
    public static String config(String key) {
        LaunchTracker t = launchTracker;
        return t == null || t.config == null ? "" : t.config.getConfig(key);
    }
}
