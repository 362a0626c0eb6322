/*
 * Reports the new version of a package that was installed again after a removal, as posted by
 * postUpgradeTask. execute reads the package's AdRecord from CleanupManager, but only acts on a
 * record loaded within the last day whose extras carry a source id and a source type. For such a
 * record it gets a PackageInfo through two reflective calls, using names from decodeName. It then
 * passes versionName, versionCode and the source to CpiStats.reportPackageUpgraded.
 */
package san.appreceiver;

import ads3.BackgroundTask;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.ads3.AdRecord;
import app.ads3.CleanupManager;
import app.ads3.ExtrasJson;
import app.stats.CpiStats;
import logging.LogUtil;

class UpgradeStatsTask extends BackgroundTask {
    public static final int ERROR_CODE;
    public static final byte[] ENCODED_BYTES = {};

    final Context context;
    final String packageName;
    static {
        ERROR_CODE = 212;
    }

    UpgradeStatsTask(AdError adError, String name, Context context, String packageName) {
        super(name);
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * Builds 33 - lengthOffset bytes. The first byte is 103 - step × 6, and each next byte is the
     * previous one plus ENCODED_BYTES[idx] - 2, with idx starting at seed + 4 and rising by one
     * per byte. The high byte of every char in the result is 0.
     */
    private static String decodeName(int lengthOffset, byte seed, short step) {
        byte[] src = ENCODED_BYTES;
        int pos = 4;
        int code = 103 - step * 6;
        int idx = seed + pos;
        int len = 33 - lengthOffset;
        byte[] res = new byte[len];
        int i = -1;
        int last = len - 1;
        if ((src == null ? 0 : 1) == 0) {
            code = idx + last - 2;
            idx++;
        }
        while (true) {
            i++;
            res[i] = (byte) code;
            if (i == last) {
                return new String(res, 0);
            }
            code = code + src[idx] - 2;
            idx++;
        }
    }

    @Override
    public void execute() {
        try {
            AdRecord adRecord = CleanupManager.getInstance(this.context).getRecord(this.packageName);
            // 86400000 ms is 24 × 3600 × 1000, so a record loaded 25 hours ago, or one with
            // loadTime 0, is skipped without a report.
            if (adRecord != null && adRecord.loadTime.longValue() != 0L
                    && System.currentTimeMillis() - adRecord.loadTime < 86400000L) {
                ExtrasJson extrasJson = adRecord.extras;
                if (extrasJson != null && !TextUtils.isEmpty(extrasJson.sourceId) && adRecord.extras.sourceType != 0) {
                    LogUtil.logVerbose("AppPkgReceiver", "statsPkgUpgrade right");
                    // Any Exception from the reflective calls or the report is only logged, so a
                    // failure here ends the task quietly.
                    try {
                        // Reflective calls with encoded class and method names
                        Object target;
                        try {
                            target = Class.forName(decodeName(ENCODED_BYTES[9], (byte) (-ENCODED_BYTES[28]), ENCODED_BYTES[26]))
                                    .getMethod(decodeName(ENCODED_BYTES[19], (byte) (ENCODED_BYTES[54] - 1), ENCODED_BYTES[4]),
                                            (Class<?>[]) null)
                                    .invoke(this.context, (Object[]) null);
                        } catch (Throwable th) {
                            // Reflection wraps an exception thrown inside the invoked method;
                            // rethrowing its cause lets the catch below log the real message
                            // rather than the wrapper's.
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        PackageInfo info;
                        try {
                            Object[] args = new Object[2];
                            // The int flags value passed together with the package name to the
                            // reflected method.
                            args[1] = 16384;
                            args[0] = this.packageName;
                            byte b = ENCODED_BYTES[4];
                            Class<?> cls = Class.forName(decodeName(b, (byte) (b | 0x23), ENCODED_BYTES[26]));
                            byte b1 = ENCODED_BYTES[7];
                            byte b2 = ENCODED_BYTES[4];
                            info = (PackageInfo) cls.getMethod(decodeName(b1, b2, b2), String.class, int.class)
                                    .invoke(target, args);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        ExtrasJson extras = adRecord.extras;
                        CpiStats.reportPackageUpgraded(this.packageName, info.versionName, info.versionCode,
                                extras.sourceId, extras.sourceType);
                    } catch (Exception e) {
                        LogUtil.logVerbose("AppPkgReceiver", "statsPkgUpgrade exception = " + e.getMessage());
                    }
                }
            }
        } catch (Throwable thrown) {
            // Anything the inner catch lets through, such as an Error, leaves execute unchanged
            // through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // as is. Returning RuntimeException lets callers write throw rethrow(...) as a statement.
        throw (T) thrown;
    }
}
