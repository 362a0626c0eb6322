package logging;

import android.util.Log;

/**
 * The SDK's log front: every message goes to android.util.Log when its level is on.
 */
public class LogUtil {

    private static final String PREFIX = "SAN.";

    private static int logLevel = Log.DEBUG;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isLogEnabled() {
        return logLevel <= Log.ASSERT;
    }

    public static boolean isDebugEnabled() {
        return logLevel <= Log.DEBUG;
    }

    private static boolean on(int level) {
        return level >= logLevel;
    }

    public static void logVerbose(String tag, String msg) {
        if (on(Log.VERBOSE)) Log.v(PREFIX + tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        if (on(Log.DEBUG)) Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void logDebugFormat(String tag, String format, Object... args) {
        if (on(Log.DEBUG)) Log.d(PREFIX + tag, args.length == 0 ? format : format + java.util.Arrays.toString(args));
    }

    public static void logInfo(String tag, String msg) {
        if (on(Log.INFO)) Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void logPublic(String msg) {
        Log.i(PREFIX + "Public", String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        logDebug("Message", msg);
    }

    public static void logWarn(String tag, String msg) {
        if (on(Log.WARN)) Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, Throwable tr) {
        logWarnException(tag, tr);
    }

    public static void logWarnWithTrace(String tag, String msg, Throwable tr) {
        if (on(Log.WARN)) Log.w(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void logWarnException(String tag, Throwable tr) {
        if (on(Log.WARN)) Log.w(PREFIX + tag, tr);
    }

    public static void logWarnError(String tag, Throwable tr) {
        logWarnException(tag, tr);
    }

    public static void logError(String tag, String msg) {
        if (on(Log.ERROR)) Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void logErrorWithTrace(String tag, String msg, Throwable tr) {
        if (on(Log.ERROR)) Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void logException(String tag, Throwable tr) {
        if (on(Log.ERROR)) Log.e(PREFIX + tag, String.valueOf(tr), tr);
    }

    public static void logWtf(String tag, String msg, Throwable tr) {
        Log.wtf(PREFIX + tag, msg, tr);
    }
}
