package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The app's local settings: the manifest's meta-data ("com.brivatix.key.*") and the package's own
 * name and version.
 */
public final class LocalConfig {

    public static final String KEY_PREFIX = "com.brivatix.key.";
    private static final String SDK_VERSION = "1.0.0";
    private static final int SDK_VERSION_CODE = 10000;

    private LocalConfig() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    private static Bundle metaData(Context context) {
        if (context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /** The meta-data value under the full key, "" when there is none. */
    public static String getValue(Context context, String key) {
        return getConfigValue(context, key, "");
    }

    public static String getConfigValue(Context context, String key, String def) {
        Bundle data = metaData(context);
        if (data == null || TextUtils.isEmpty(key) || !data.containsKey(key)) return def;
        Object value = data.get(key);
        return value == null ? def : String.valueOf(value);
    }

    private static String key(Context context, String name) {
        return getValue(context, KEY_PREFIX + name);
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static String getAppId() {
        return getAppId(context());
    }

    public static String getAppId(Context context) {
        return key(context, "appid");
    }

    public static String getAppKey(Context context) {
        return key(context, "appkey");
    }

    public static String getChannel() {
        return key(context(), "channel");
    }

    public static boolean isExtEnabled(Context context) {
        return Boolean.parseBoolean(key(context, "is_ex"));
    }

    public static boolean isEx(Context context) {
        return isExtEnabled(context);
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppPackage() {
        return getPackageName(context());
    }

    public static String getAppPkg() {
        return getAppPackage();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Suffix of per-app keys: the app id when the manifest gives one, else "". */
    public static String getSuffix(Context context) {
        String appId = getAppId(context);
        return TextUtils.isEmpty(appId) ? "" : "_" + appId;
    }
}
