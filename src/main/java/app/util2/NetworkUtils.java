/*
 * Answers connectivity questions through ConnectivityManager and opens system settings screens.
 * Every query catches its own exceptions, so a failure reads as not connected or null instead of
 * throwing. getActiveNetworkInfo serves the checks based on the active network, while
 * hasConnectedNetwork scans all interfaces. openWifiSettings chooses a settings action from the
 * wifi state, the mobile-data state and the SDK level.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.Nullable;

import logging.LogUtil;

public class NetworkUtils {

    public static boolean hasConnectedNetwork(Context context) {
        boolean connected;
        try {
            // Any exception, including a failed cast or lookup, is logged at debug level and gives
            // false.
            connected = hasConnectedInterface((ConnectivityManager)context.getSystemService("connectivity"));
        } catch (Exception e) {
            LogUtil.logDebug("NetworkUtils", e.toString());
            connected = false;
        }

        return connected;
    }

    /**
     * Returns (connected on a non-wifi network, connected on wifi).
     */
    public static Pair<Boolean, Boolean> getConnectivityState(Context context) {
        boolean mobile = false;
        boolean wifi = false;

        try {
            NetworkInfo info = getActiveNetworkInfo(context);
            // Both isConnected and the CONNECTED state must hold before the type is inspected.
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                // Type 0 is mobile and 1 is wifi in ConnectivityManager's constants, and every
                // other type also counts as mobile, so ethernet (type 9) yields (true, false).
                switch(info.getType()) {
                case 0:
                    mobile = true;
                    break;
                case 1:
                    wifi = true;
                    break;
                default:
                    mobile = true;
                }
            }
        } catch (Exception e) {
            ;
        }

        return new Pair<>(mobile, wifi);
    }

    public static void openWifiSettings(Context context) {
        // The wifi service is taken from AppContextHolder's application context, not from the
        // context argument.
        WifiManager wifiManager = (WifiManager) AppContextHolder.getContext().getApplicationContext().getSystemService("wifi");
        // General settings open unless wifi is enabled and mobile data is on. Only then do SDK 19
        // and lower switch mobile data on directly, while newer SDKs open the data roaming screen.
        if (!(wifiManager != null && wifiManager.isWifiEnabled() && DeviceInfo.isMobileDataEnabled(context))) {
            openSettings(context);
        } else if(android.os.Build.VERSION.SDK_INT <= 19) {
            DeviceInfo.setMobileDataEnabled(context, true);
        } else {
            openDataRoamingSettings(context);
        }
    }

    public static void openSettings(Context context) {
        try {
            Intent intent;
            // Above API 10 this is the top-level settings screen, otherwise the wireless settings
            // screen.
            if (Build.VERSION.SDK_INT > 10) {
                intent = new Intent("android.settings.SETTINGS");
            } else {
                intent = new Intent("android.settings.WIRELESS_SETTINGS");
            }

            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // context is not an Activity.
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            ;
        }

    }

    private static boolean hasConnectedInterface(ConnectivityManager manager) {
        NetworkInfo[] infos;
        // A null manager or a null array gives false, and the array is fetched a second time for
        // the loop.
        if (manager != null && manager.getAllNetworkInfo() != null) {
            infos = manager.getAllNetworkInfo();
            int count = infos.length;

            for (int i = 0; i < count; ++i) {
                // Returns on the first CONNECTED interface, whether or not it is the active one.
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;

        try {
            NetworkInfo info = getActiveNetworkInfo(context);
            // Unlike getConnectivityState, only isConnected is checked, and every network type
            // counts.
            if (info != null && info.isConnected()) {
                available = true;
            }
        } catch (Exception e) {
            ;
        }

        return available;
    }

    @Nullable
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo info = null;
        try {
            // The lookup uses the application context, and a null manager or an exception leaves
            // the result null for callers to check.
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            if (manager != null) {
                info = manager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            ;
        }

        return info;
    }

    private static void openDataRoamingSettings(Context context) {
        try {
            Intent intent;
            intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            // If no activity handles data roaming settings, startActivity throws and the general
            // settings screen opens instead.
            openSettings(context);
        }

    }

    public static boolean isConnected(Context context) {
        Pair pair = getConnectivityState(context);
        // True when either flag of the (mobile, wifi) pair is set.
        return (Boolean)pair.first || (Boolean)pair.second;
    }

}
