/*
 * Translates Android broadcast action strings into the short labels that GlobalReceiver switches
 * on to pick a stats event.
 */
package san.broadcast;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public class BroadcastActionMapper {
    // Maps a broadcast action to a short label; unknown actions are returned unchanged.
    public static String getActionName(String action) {
        // Each case is a framework constant, so matching is exact string equality; for example the
        // connectivity change action yields "Connectivity", while an action the switch does not
        // list, such as SCAN_RESULTS_AVAILABLE_ACTION, falls to the default and comes back as the
        // raw action string.
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                return "Connectivity";
            case Intent.ACTION_MEDIA_UNMOUNTED:
                return "Unmounted";
            case Intent.ACTION_MEDIA_MOUNTED:
                return "Mounted";
            case Intent.ACTION_PACKAGE_ADDED:
                return "PackageAdded";
            case Intent.ACTION_PACKAGE_REMOVED:
                return "PackageRemoved";
            case Intent.ACTION_PACKAGE_REPLACED:
                return "PackageReplaced";
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                return "WifiStateChanged";
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                // GlobalReceiver matches this exact spelling with the capital W, so the two places
                // must change together.
                return "NetWorkStateChanged";
            case Intent.ACTION_POWER_CONNECTED:
                return "PowerConnected";
            case Intent.ACTION_SCREEN_ON:
                return "ScreenOn";
            case Intent.ACTION_USER_PRESENT:
                return "UserPresent";
            case Intent.ACTION_SCREEN_OFF:
                return "ScreenOff";
            default:
                return action;
        }
    }
}
