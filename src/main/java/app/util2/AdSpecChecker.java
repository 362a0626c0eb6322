package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Checks of the device's packages: whether one is installed and its version, the Play Store's
 * version, whether this app came from the Play Store, and the SDK's marker files.
 */
public final class AdSpecChecker {

    public static final String PLAY_STORE = "com.android.vending";

    private AdSpecChecker() {
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** Whether the product of an ad is installed already. */
    public static boolean isSupported(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isSpecValid(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** The installed version of the package, "" when it is not installed. */
    public static String getSpecInfo(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPlayVersion(Context context) {
        return getSpecInfo(context, PLAY_STORE);
    }

    public static String getGpVersion(Context context) {
        return getPlayVersion(context);
    }

    public static boolean isGooglePlay(Context context) {
        return context != null
                && PLAY_STORE.equals(AppConfigUtils.getInstallerPackageName(context, context.getPackageName()));
    }

    public static boolean hasGpsFile(Context context, String name) {
        return context != null && !TextUtils.isEmpty(name) && new File(context.getFilesDir(), name).exists();
    }
}
