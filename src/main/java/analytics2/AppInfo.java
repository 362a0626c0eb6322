/*
 * Static helpers that read the app's installed package, build and locale details from a Context.
 * The version helpers share getPackageInfo, which returns null when the package lookup fails.
 */
package analytics2;

import static strings.StringDecoder.decode;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

class AppInfo {

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags.
     */
    public static boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Opens the installed APK as a zip and returns its archive comment, which may be null. Below
     * API 19, or on an IOException, a fixed default string is returned.
     */
    public static String getApkComment(Context context) {
        String apkCode;
        File apkFilename = new File(context.getPackageCodePath());
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                ZipFile zipfile = new ZipFile(apkFilename);
                apkCode = zipfile.getComment();
                return apkCode;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decode(new byte[]{}, "");
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            // getPackageName() 获取包名，0代表是获取版本信息
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * On API 28 and above, the long version code is converted through its decimal string. A value
     * beyond int range makes parseInt throw, and that exception, like a null PackageInfo, is
     * caught, so the result is 0.
     */
    public static int getVersionCode(Context context) {
        int vCode = 0;
        try {
            if ( Build.VERSION.SDK_INT >= 28) {
                vCode = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
            } else {
                vCode = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
            }
        } catch (Exception e) {
        }
        return vCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
    /**
     * Returns only the default locale's language code, such as "en", without the country.
     */
    public static String getLanguage2() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }
}
