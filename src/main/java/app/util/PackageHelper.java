/*
 * Static helpers that read facts about the running app from its Context: the debuggable bit, the
 * installed APK's ZIP comment, version code and name from PackageManager, a trimmed locale string,
 * an app id and the OS release.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.unity3d.sdk.core.d_2;

import config.ConfigManager;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import strings.StringDecoder;

public class PackageHelper {

    public static boolean isDebuggable(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        int flags = appInfo.flags;
        return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Opens the installed APK as a ZIP archive and returns its comment; below KitKat, or when
     * reading throws IOException, the decoded default is returned instead.
     */
    public static String getApkComment(Context context) {
        File apk = new File(context.getPackageCodePath());

        String comment = StringDecoder.decode((new byte[]{}),"");
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                comment = (new ZipFile(apk)).getComment();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return comment;
    }

    /**
     * Returns null when PackageManager cannot find this package, after printing the stack trace.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pckManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pckManager.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static int getVersionCode(Context context) {
        // From Android P the long version code is used, turned into an int through its decimal
        // string.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        }

        return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getLocale(Context context) {
        String locale = context.getResources().getConfiguration().locale.toString();
        if (!TextUtils.isEmpty(locale)) {

            // Replaces one decoded separator with another, then, when splitting gives more than
            // two parts, keeps only the first two, rejoined with a decoded separator.
            locale = locale.replace((StringDecoder.decode((new byte[]{}),"")), (StringDecoder.decode((new byte[]{}),"")));
            String[] split = locale.split((StringDecoder.decode((new byte[]{}),"")));
            if (split.length > 2) {
                locale = split[0] + (StringDecoder.decode((new byte[]{}),"")) + split[1];
            }
        }
        return locale;
    }

    public static String getAppId(Context context) {
        // When d_2.Xb(context) is true the variant from ConfigManager is the id; otherwise the
        // package name is.
        if(d_2.Xb(context)){
            return ConfigManager.getInstance().getVariant();
        } else {
            return context.getPackageName();
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
