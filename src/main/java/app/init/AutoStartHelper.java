package app.init;

import app.cipher.CipherState;
import app.util2.AdSpecChecker;

import ads3.TaskExecutor;
import ads3.ActivityLifecycleTracker;

import app.stats.CpiStats;

import ad.attribution.NetworkConfig;

import logging.LogUtil;

import san.layer.ConfigManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;

public class AutoStartHelper {
    private static int cipherOffset;
    // Control-flow counters.
    private static int flowCounter = 1;
    private static boolean throughoutUser;
    private static char[] ObscuredTable;
    private static boolean useByteInput;
    public static final byte[] keyBytes;
    public static final int CODE;
    private static int flowState;

    static {
        clipRegion();
        keyBytes = new byte[]{};
        CODE = 232;
        int i = flowCounter + 11;
        flowState = i % 128;
        if ((i % 2 != 0 ? 1 : 79) == 1) {
            int length = ((Object[]) null).length;
        }
    }

    static void clipRegion() {
        cipherOffset = 69;
        useByteInput = true;
        throughoutUser = true;
        ObscuredTable = new char[]{};
    }

    // Decodes an obfuscated string from keyBytes.
    private static String decodeString(int i, short s, short s2) {
        int i1 = flowState + 75;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 103 - s * 6;
        byte[] bArr = keyBytes;
        int i4 = 23 - i * 6;
        int i5 = 25 - s2 * 22;
        byte[] bArr2 = new byte[i4];
        int i6 = -1;
        int i7 = i4 - 1;
        if ((bArr == null ? 65 : 15) != 15) {
            int i8 = flowState + 97;
            flowCounter = i8 % 128;
            i3 = i3 + -i7 - 8;
        }
        while (true) {
            i6++;
            bArr2[i6] = (byte) i3;
            i5++;
            if (i6 == i7) {
                return new String(bArr2, 0);
            }
            i3 = i3 + -bArr[i5] - 8;
        }
    }

    private static String decrypt(int i, String encryptStr,
                                  int[] decryptData, String decryptStr) {
        byte[] bytes = decryptStr != null ? decryptStr.getBytes(StandardCharsets.ISO_8859_1) : null;
        char[] charArray = encryptStr != null ? encryptStr.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] addKeys = ObscuredTable;
            int offset = cipherOffset;
            if (useByteInput) {
                char[] cArr = new char[CipherState.length = bytes.length];
                CipherState.index = 0;
                while (CipherState.index < CipherState.length) {
                    cArr[CipherState.index] = (char) (addKeys[bytes[CipherState.length - 1 - CipherState.index] + i]
                            - offset);
                    CipherState.index++;
                }
                return new String(cArr);
            }
            if (throughoutUser) {
                char[] cArr = new char[CipherState.length = charArray.length];
                CipherState.index = 0;
                while (CipherState.index < CipherState.length) {
                    cArr[CipherState.index] = (char) (addKeys[charArray[CipherState.length - 1 - CipherState.index] - i]
                            - offset);
                    CipherState.index++;
                }
                return new String(cArr);
            }
            char[] cArr = new char[CipherState.length = decryptData.length];
            CipherState.index = 0;
            while (CipherState.index < CipherState.length) {
                cArr[CipherState.index] = (char) (addKeys[decryptData[CipherState.length - 1 - CipherState.index] - i]
                        - offset);
                CipherState.index++;
            }
            return new String(cArr);
        }
    }

    public static void scheduleAutoStart(Activity activity) {
        int i = flowState + 85;
        flowCounter = i % 128;
        int i1 = i % 2;
        if ((!ConfigManager.isEnabled("") ? 58 : 91) != 58) {
            int i2 = NetworkConfig.getAdSize() == 2 ? 91 : 67;
            int i3 = 0;
            if (i2 != 91) {
                TaskExecutor.getInstance().submit(new AdController(500L, activity));
                int i4 = flowCounter + 119;
                flowState = i4 % 128;
                if ((i4 % 2 == 0 ? 1 : i3) != 0) {
                    return;
                }
                int length = ((Object[]) null).length;
                return;
            }
            int i4 = flowCounter + 47;
            flowState = i4 % 128;
            int i5 = i4 % 2;
            LogUtil.logDebug("ApkAutoStartHelper", decrypt(127 - Color.alpha(0), null, null, "").intern());
            int i6 = flowCounter + 31;
            flowState = i6 % 128;
            if (i6 % 2 != 0) {
                ((AutoStartHelper) null).hashCode();
                return;
            }
            return;
        }
        LogUtil.logDebug("ApkAutoStartHelper", decrypt(127 - (ViewConfiguration.getTouchSlop() >> 8), null, null, "").intern());
    }

    public static void reportAutoStart(Context context, String str, String str2, boolean z, String str3, String str4) {
        int i = flowCounter + 111;
        flowState = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            CpiStats.reportAutoStart(str2, str, z, str3, str4);
            int i1 = 31 / 0;
        } else {
            CpiStats.reportAutoStart(str2, str, z, str3, str4);
        }
        int i1 = flowState + 79;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    public static boolean launchApp(Context context, String str, String str2) {
        int i = flowState + 81;
        flowCounter = i % 128;
        int i1 = i % 2;
        boolean launchPackage = launchPackage(context, str);
        String str3;
        if ((launchPackage ? 19 : 33) != 19) {
            int i2 = flowCounter + 85;
            flowState = i2 % 128;
            int i3 = i2 % 2;
            str3 = "foreground_start_activity_fail";
        } else {
            str3 = "";
        }
        reportAutoStart(context, str, str2, launchPackage, str3, "onActivityActive");
        LogUtil.logDebug("ApkAutoStartHelper", "startActivity success: pkgName=" + str + "" + str2);
        return launchPackage;
    }

    public static boolean launchPackage(Context context, String str) {
        try {
            int i = flowCounter + 23;
            flowState = i % 128;
            int i1 = i % 2;
            boolean z = false;
            if ((i1 != 0 ? 0 : 1) != 1) {
                try {
                    if (!AdSpecChecker.isAppInstalled(context, str)) {
                        return z;
                    }
                } catch (Exception e) {
                    return z;
                }
            } else {
                try {
                    if ((AdSpecChecker.isAppInstalled(context, str) ? 39 : 80) == 80) {
                        return z;
                    }
                } catch (Exception e) {
                    return z;
                }
            }
            int i2 = flowCounter + 27;
            flowState = i2 % 128;
            if ((i2 % 2 != 0 ? 36 : 91) != 91) {
                try {
                    int i3 = 96 / 0;
                } catch (Exception e) {
                    return z;
                }
            }
            byte b = (byte) 0;
            byte b1 = (byte) (b + 1);
            byte b2 = b1;
            PackageManager packageManager;
            try {
                Class<?> cls = Class.forName(decodeString(b, b1, b2));
                byte b3 = (byte) (keyBytes[5] - 1);
                byte b4 = (byte) (b3 - 1);
                packageManager = (PackageManager) cls.getMethod(decodeString(b3, b4, b4), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable th) {
                try {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                } catch (Exception e) {
                    return z;
                }
            }
            try {
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(str);
                Context availActivity = ActivityLifecycleTracker.getInstance().getResumedActivity();
                if (availActivity != null) {
                    context = availActivity;
                }
                if ((!(context instanceof Activity) ? 45 : 8) != 8) {
                    launchIntentForPackage.addFlags(268435456);
                }
                context.startActivity(launchIntentForPackage);
                z = true;
            } catch (Exception e) {
                // Launch failed; report false.
            }
            return z;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
