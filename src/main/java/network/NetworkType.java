package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The device's current network: its type, a name for reports and the mobile network code. */
public class NetworkType {

    public static final int NONE = -1;

    /** Told when the network type changes (see NetworkListener). */
    public interface Listener {
        void onNetworkChanged(int type);
    }

    public static Listener listener;

    private final Context context;

    private NetworkType(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkType getInstance(Context context) {
        return new NetworkType(context);
    }

    public static NetworkType of(Context context) {
        return getInstance(context);
    }

    /** ConnectivityManager type of the active network, or NONE. */
    public static int getType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected() ? info.getType() : NONE;
        } catch (Exception e) {
            return NONE;
        }
    }

    /** "wifi", "mobile", "none" or the type name. */
    public String getNetworkName() {
        int type = getType(context);
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return type == NONE ? "none" : String.valueOf(type);
    }

    public String getName() {
        return getNetworkName();
    }

    /** The mobile network code of the SIM operator, or 0. */
    public int getMobileNetworkCode() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getSimOperator() : null;
            return operator != null && operator.length() > 3 ? Integer.parseInt(operator.substring(3)) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
