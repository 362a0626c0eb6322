/*
 * Assembles JSON parameter sections for app, user, device and extension data, and addParams writes
 * them into a caller-supplied object along with a timestamp and flags. addUserInfo and addGeoInfo
 * add smaller subsets. GAID and OAID are added only when ConsentStatus reports consent, and IP and
 * geo data only when AdConfig2 reports test servers as enabled. Reflection targets are named by
 * strings decoded from AD_DATA by decodeAscii. One JSON key is decoded by decodeText from tables
 * set in the static initializer, using shared fields of CipherStateC under its lock.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.BasicSdkProxy;
import app.sdk.GpsFileNames;
import crypto2.CipherStateC;
import location.LocationUtils;
import logging.LogUtil;
import network.NetworkType;
import oaid.OaidHelper;
import san.layer.ConsentStatus;

public class ParamsBuilder {

    /**
     * These fields are set once by initTables and are read only by decodeText.
     */
    private static int indexBase;
    private static int charBase;
    private static byte[] byteData;
    private static short[] shortData;
    private static int adjust;

    static {
        // Runs before any static method, so decodeText always sees initialised tables.
        initTables();
    }

    // Decodes an obfuscated string using the shared cipher state.
    private static String decodeText(int start, int pos, int currIndex, short temp, byte tag) {
        String done;

        // CipherStateC's index, key, current, previous and count are shared static fields, so the
        // whole decode holds its lock to keep concurrent decodes from mixing their state.
        synchronized (CipherStateC.lock) {
            StringBuilder buffer = new StringBuilder();
            // The length is currIndex + adjust; a result of -1 means the length is read from the
            // table itself at start + indexBase.
            int remaining = currIndex + adjust;
            currIndex = 0;

            boolean isLast = remaining == -1;
            if (isLast) {
                remaining = byteData != null ? (byte) (byteData[start + indexBase] + adjust) : (short) (shortData[start + indexBase] + adjust);
            }

            if (remaining > 0) {
                // The walk begins near the far end of the segment and moves backwards, because
                // index is decremented after each read.
                int next = (start + remaining) - 2 + indexBase + (isLast ? 1 : currIndex);
                CipherStateC.index = next;
                CipherStateC.key = tag;

                // The first character comes straight from pos + charBase, without any table
                // lookup.
                int charData = pos + charBase;
                CipherStateC.current = (char) charData;
                buffer.append(CipherStateC.current);
                CipherStateC.previous = CipherStateC.current;

                for (CipherStateC.count = 1; CipherStateC.count < remaining; CipherStateC.count++) {
                    char currChar;
                    if (byteData != null) {
                        byte idx = byteData[CipherStateC.index--];
                        // Each later character is the previous one plus the table entry, shifted
                        // by temp and XORed with the key, so all characters form one chain.
                        currChar = (char)(CipherStateC.previous + (char)
                                ((byte)(idx + temp) ^ CipherStateC.key));
                    } else {
                        short idx2 = shortData[CipherStateC.index--];
                        currChar = (char)(CipherStateC.previous + (char)
                                ((short)(idx2 + temp) ^ CipherStateC.key));
                    }

                    CipherStateC.current = currChar;
                    buffer.append(CipherStateC.current);
                    CipherStateC.previous = CipherStateC.current;
                }
            }

            done = buffer.toString();
        }

        return done;
    }

    private static JSONObject buildDeviceInfo(Context context) throws JSONException {
        JSONObject device = new JSONObject();
        Resources resources = context.getResources();

        device.put("device_type", DeviceInfo.getDeviceType(context).toString());
        device.put("os_type", "android");
        device.put("os_ver", Build.VERSION.SDK_INT);
        device.put("screen_width", resources.getDisplayMetrics().widthPixels);
        device.put("screen_height", resources.getDisplayMetrics().heightPixels);
        device.put("brand", Build.BRAND);
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("device_model", Build.MODEL);
        device.put("dpi", resources.getDisplayMetrics().densityDpi);
        device.put("network", NetworkType.getInstance(context).getNetworkName());
        int mnc = NetworkType.getInstance(context).getMobileNetworkCode();
        // A code of -1001 means no value, and the mobile_network key is then left out.
        if (mnc != -1001) {
            device.put("mobile_network", mnc);
        }

        boolean is64Bit = DeviceInfo.isX64();

        device.put("cpu_bit", is64Bit ? "64" : "32");
        device.put("timezone", DeviceInfo.getTimezone());
        device.put("lang", resources.getConfiguration().locale.getLanguage());
        device.put("country", resources.getConfiguration().locale.getCountry());
        device.put("battery_info", BatteryUtils.getBatteryInfo(context));

        // GAID and OAID are added only under consent; otherwise these keys are absent rather than
        // empty.
        if (ConsentStatus.getConsent()) {
            device.put("gaid", DeviceInfo.getGaid(context));
            device.put("oaid", OaidHelper.getOaid(context));
        }
        device.put("cpu_abi", DeviceInfo.getCpuAbi());
        if (SystemProperties.MiuiInfo.isMiui()) {
            device.put("miui_code", SystemProperties.MiuiInfo.getVersionCode());
            device.put("miui_name", SystemProperties.MiuiInfo.getVersionName());
        }
        // IP and geo fields are added only when test servers are enabled; addGeoInfo may still add
        // nothing if no location is known.
        if (AdConfig2.isTestServersEnabled(context)) {
            device.put("ip", AdEventSender.getIp());
            ParamsBuilder.addGeoInfo(context, device);
        }

        return device;
    }

    private static JSONObject buildAppInfo(Context context) throws JSONException {
        JSONObject app = new JSONObject();
        PackageInfo pkgInfo = null;
        String appName = null;
        int appVersion = 0;
        long iMs = 0L;
        long uMs = 0L;
        String appId = null;

        try {
            Object pkgManager;
            try {
                // The class and method names are decoded from fixed AD_DATA entries, and the
                // no-argument method is invoked on the context to get a package manager object.
                byte classOffset = AD_DATA[26];
                byte classSize = AD_DATA[9];
                pkgManager = Class.forName(decodeAscii(classOffset, classSize, (byte) (classSize + 2)))
                        .getMethod(decodeAscii(AD_DATA[4], AD_DATA[19], (byte) 66), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable t) {
                // Failures thrown by the invoked method arrive wrapped, so the cause is rethrown,
                // and the outer catch then handles it like a direct failure.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            String pkgName = context.getPackageName();
            try {
                Object[] args = new Object[2];
                // The argument order matches the method lookup's signature: the package name
                // first, then flag value 16384.
                args[1] = 16384;
                args[0] = pkgName;
                pkgInfo = (PackageInfo) Class.forName(decodeAscii(AD_DATA[26], AD_DATA[4], (byte) -AD_DATA[6]))
                        .getMethod(decodeAscii(AD_DATA[4], AD_DATA[7], AD_DATA[20]), String.class, int.class)
                        .invoke(pkgManager, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            appVersion = pkgInfo.versionCode;
            appName = pkgInfo.versionName;
            // Both ages are milliseconds elapsed until now; for example, an install time 5000 ms
            // in the past gives i_ms 5000.
            iMs = System.currentTimeMillis() - pkgInfo.firstInstallTime;
            uMs = System.currentTimeMillis() - pkgInfo.lastUpdateTime;
            appId = IdGenerator.generate(context, context.getPackageName());
        } catch (Exception e) {
            LogUtil.logWarn("ParamsUtil", "#createAppInfo error :" + e.getMessage());
        } catch (Throwable t) {
            // Errors and other non-Exception throwables are rethrown unchecked rather than logged.
            throw sneakyThrow(t);
        }

        app.put("app_pkg", LocalConfig.getAppPkg());
        app.put("app_ver", appVersion);
        if (!TextUtils.isEmpty(appName)) {
            app.put("app_vername", appName);
        }
        app.put("channel", LocalConfig.getChannel());
        app.put("app_key", LocalConfig.getAppKey(context));
        app.put("init_time", BasicSdkProxy.getInitTime(context));
        // Clamped at zero, so a clock set earlier than the install time cannot produce a negative
        // age.
        app.put("i_ms", Math.max(0L, iMs));
        // The key is decoded by decodeText from arguments built from framework calls with fixed
        // inputs, and interned; its value is the generated appId.
        app.put(decodeText(TextUtils.indexOf("", "", 0, 0) + 1328199673, 1427771388 - TextUtils.indexOf("", '0', 0, 0),
                View.combineMeasuredStates(0, 0) - 69, (short) (-72 - Color.argb(0, 0, 0, 0)),
                (byte) (6 - TextUtils.indexOf("", '0', 0))).intern(), appId);
        app.put("u_ms", Math.max(0L, uMs));
        app.put("sdk_channel", "SAN");
        app.put("mads_sdk_ver", 5000010);
        app.put("san_sdk_ver", BasicSdkProxy.getStatus());
        app.put("sdk_ver", 5000010);
        return app;
    }

    private static JSONObject buildExtInfo(Context context) throws JSONException {
        JSONObject ext = new JSONObject();

        ext.put("gdpr_consent", ConsentStatus.getConsent());
        ext.put("support_mraidjs", 1);

        boolean isGp = AdSpecChecker.isGooglePlay(context);
        String gp = isGp ? "1" : "0";
        ext.put("gp", gp);

        // The qz flag is 1 when AdSpecChecker finds the file named by GpsFileNames.DECODED,
        // otherwise 0.
        boolean isEx = AdSpecChecker.hasGpsFile(context, GpsFileNames.DECODED);
        String ex = isEx ? "1" : "0";
        ext.put("qz", ex);
        return ext;
    }

    private static Boolean getLimitAdTracking(Context context) {
        if (ConsentStatus.getConsent()) {
            UiRunnable.AdIdInfo adIdInfo = UiRunnable.getAdIdInfo(context);
            // Without consent, or when no ad ID info is available, this reports false.
            boolean limited = adIdInfo != null && adIdInfo.isLimitAdTracking();
            return limited;
        }
        return false;
    }

    // Decodes an obfuscated name from AD_DATA.
    private static String decodeAscii(byte first, byte size, int offset) {
        byte[] data = AD_DATA;
        // Output length is 33 - size and the first byte is 103 - first*6, so shifting these
        // arguments changes both the length and the first character.
        int length = 33 - size;
        int current = 103 - first * 6;
        int index = offset + 4;
        byte[] out = new byte[length];
        int written = 0;
        if (data == null) {
            current = current + index - 2;
        }
        while (true) {
            out[written] = (byte) current;
            written++;
            index++;
            if (written == length) {
                return new String(out, 0);
            }
            // The index moves forward before each read, so the entry at offset + 4 itself is
            // skipped and each byte adds the next entry minus 2.
            current = current + data[index] - 2;
        }
    }

    private static JSONObject buildUserInfo(Context context) throws JSONException {
        JSONObject user = new JSONObject();
        user.put("beyla_id", ErrorMessageHolder.getKey());
        user.put("limit_ad_tracking", getLimitAdTracking(context));
        boolean isFirstLaunch = BasicSdkProxy.isFirstLaunch();
        // buy_type is 1 on first launch and 2 otherwise.
        int buyType = isFirstLaunch ? 1 : 2;
        user.put("buy_type", buyType);
        return user;
    }

    public static void addParams(Context context, JSONObject params) throws JSONException {
        // Null inputs make this a silent no-op rather than an error.
        if (context == null || params == null) {
            return;
        }
        params.put("app_info", buildAppInfo(context));
        params.put("user", buildUserInfo(context));
        params.put("device_info", buildDeviceInfo(context));
        params.put("ext", buildExtInfo(context));
        // The timestamp is taken after all sections are built, so it marks when assembly ended.
        params.put("ts", System.currentTimeMillis());
        params.put("enable_action_tracker", 1);
        params.put("is_ex", LocalConfig.isExtEnabled(context));
    }

    public static void addUserInfo(Context context, JSONObject jo) throws JSONException {
        if (context == null || jo == null) {
            return;
        }
        jo.put("beyla_id", ErrorMessageHolder.getKey());
        jo.put("user", ParamsBuilder.buildUserInfo(context));
        jo.put("app_key", LocalConfig.getAppKey(context));
        if(SystemProperties.MiuiInfo.isMiui()){
            jo.put("miui_code", SystemProperties.MiuiInfo.getVersionCode());
            jo.put("miui_name", SystemProperties.MiuiInfo.getVersionName());
        }
        // Everything up to here is written regardless of consent; only the advertising identifiers
        // depend on it.
        if (!ConsentStatus.getConsent()) {
            return;
        }
        jo.put("gaid", DeviceInfo.getGaid(context));
        jo.put("oaid", OaidHelper.getOaid(context));
    }

    public static void addGeoInfo(Context context, JSONObject obj) throws JSONException {
        if (context == null || obj == null) {
            return;
        }

        // With no known location, the object is left without a geo key.
        Pair<String, String> location = LocationUtils.getLocation();
        if (location == null) {
            return;
        }

        JSONObject geoJson = new JSONObject();
        {
            // A coordinate string that is not a number throws NumberFormatException out of this
            // method, after the earlier keys are already written.
            Float lat = Float.valueOf(location.first);
            Float lon = Float.valueOf(location.second);
            geoJson.put("lat", lat);
            geoJson.put("lon", lon);
        }

        obj.put("geo", geoJson);
    }

    static void initTables(){
        // decodeText adds these bases to its arguments, so the arguments at its call site are
        // offset to match them exactly.
        adjust = 78;
        charBase = -1427771284;
        indexBase = -1328199673;
        byteData = new byte[]{82, 70, 79, 84, 50, 78, 74, 74, 0};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write throw sneakyThrow(t), so the compiler treats the path
        // as ending here.
        throw (T) thrown;
    }

    /**
     * Entries are read by decodeAscii from fixed positions and as relative deltas, so reordering
     * or editing any entry changes the decoded reflection names.
     */
    public static final byte[] AD_DATA = {
            55,
            99,
            -42,
            35,
            0,
            17,
            -34,
            19,
            4,
            10,
            -8,
            8,
            0,
            -26,
            39,
            -6,
            11,
            15,
            -8,
            16,
            -1,
            -4,
            -3,
            -52,
            55,
            14,
            1,
            8,
            -13,
            11,
            8,
            -68,
            23,
            46,
            1,
            8,
            -13,
            21,
            -2,
            15,
            -8,
            16,
            -1,
            -4,
            -3,
            -52,
            55,
            14,
            1,
            8,
            -13,
            11,
            8,
            -68,
            68,
            -1,
            -61,
            36,
            19,
            4,
            10,
            -8,
            8,
            0,
            -22,
            22,
            15,
            -11,
            8,
            0,
            15,
            0,
            17,
            -34,
            19,
            4,
            10,
            -8,
            8,
            0,
            -22,
            22,
            15,
            -11,
            8,
            0,
            15
    };
    public static final int KEY = 193;
    }
