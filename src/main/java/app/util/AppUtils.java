package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import app.util2.AppContextHolder;

/**
 * App-wide helpers: typed values in the app's preferences, small files, app launching and a few
 * device checks.
 */
public final class AppUtils {

    private static final String PREFS = "app_utils";
    private static final Random RANDOM = new Random();

    private AppUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String loadString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int loadInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long loadLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static float loadFloat(Context context, String key, float def) {
        return prefs(context).getFloat(key, def);
    }

    public static void saveFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean loadBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** A float saved under the key, -1 when none is. */
    public static float readFloatValue(String key) {
        Context context = AppContextHolder.getContext();
        return context == null ? -1f : loadFloat(context, key, -1f);
    }

    private static File file(Context context, String name, boolean internal) {
        return new File(internal ? context.getFilesDir() : context.getCacheDir(), name);
    }

    /** The text of a file in the files folder (internal) or the cache folder; "" when there is none. */
    public static String readFile(Context context, String name, boolean internal) {
        File f = file(context, name, internal);
        if (TextUtils.isEmpty(name) || !f.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(Context context, String name, String text, boolean internal) throws IOException {
        if (TextUtils.isEmpty(name)) {
            throw new IOException("no file name");
        }
        try (FileOutputStream out = new FileOutputStream(file(context, name, internal))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static Map<String, String> parseJsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject jo = new JSONObject(json);
            for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, jo.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    public static String normalizeSpaces(String text) {
        return text == null ? null : text.replaceAll("\\s+", " ").trim();
    }

    /** True with the given probability (0..1). */
    public static boolean randomChance(float probability) {
        return RANDOM.nextFloat() < probability;
    }

    /** An id of this install, made once and kept in the preferences. */
    public static String getNetworkName(Context context) {
        String id = loadString(context, "device_uuid", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            saveString(context, "device_uuid", id);
        }
        return id;
    }

    public static boolean isVpnActive() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isProxy() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return TextUtils.equals(info.processName, context.getPackageName());
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasUsageAccess() {
        Context context = AppContextHolder.getContext();
        if (context == null) return false;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops != null && ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }

    /** Opens the deep link when something handles it, else the url. */
    public static void openAppOrStore(Activity activity, String deepLink, String url) {
        if (activity != null && !TextUtils.isEmpty(deepLink)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
                return;
            } catch (Exception ignored) {
            }
        }
        openUrl(activity, url);
    }

    /** Launches the installed app with the device id as an extra, or opens its store page. */
    public static void openAppWithIntent(Activity activity, String packageName, String deviceId) {
        if (activity == null || TextUtils.isEmpty(packageName)) return;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.putExtra("device_id", deviceId);
            activity.startActivity(intent);
        } else {
            openUrl(activity, "market://details?id=" + packageName);
        }
    }
}
