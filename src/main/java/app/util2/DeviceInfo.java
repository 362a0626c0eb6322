package app.util2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.TimeZone;

/**
 * Device facts for ad requests: form factor, CPU, time zone, advertising id, mobile-data switch.
 */
public final class DeviceInfo {

    public enum DeviceType {
        PHONE, TABLET;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    private DeviceInfo() {
    }

    public static DeviceType getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DeviceType.TABLET : DeviceType.PHONE;
    }

    public static boolean isX64() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** The Google advertising id, or "" where Play services can't give it (or on the main thread). */
    public static String getGaid(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info == null || info.getId() == null ? "" : info.getId();
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isMobileDataEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    /** Switches mobile data through the old hidden ConnectivityManager call (API 19 and below). */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method m = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            m.setAccessible(true);
            m.invoke(cm, enabled);
        } catch (Exception ignored) {
        }
    }
}
