package app.util;

import android.content.Context;

import app.telemetry.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    private static final Map<String, Long> timers = new HashMap<>();

    public static void logInfo(Context c, String key, String value){
        CrashReporter.logAttribute(c, key, value);
    }

    public static void logException(Context c, Throwable throwable) {
        CrashReporter.reportException(c, throwable);
    }

    public static void logDebug(Context c, String key){
        CrashReporter.trackScreen(c, key);
    }

    public static void logEvent(Context c, String key, Map<String,String> value){
        CrashReporter.logEvent(c, key, value);
    }

    public static void startTimer(Context c, String timerId){
        synchronized (timers){
            timers.put(timerId, System.currentTimeMillis());
        }
    }


    public static long getElapsedTime(Context c, String timerId) {
        int maxtime = 2147483;
        return  Analytics.measureElapsed(c, timerId, maxtime);
    }

    // Returns the milliseconds since startTimer and logs them when under the limit; 0 if no timer was started.
    public static long measureElapsed(Context c, String timerId, int maxTimeSeconds){
        try {
            synchronized (timers) {
                Long startTime = timers.get(timerId);
                if (startTime != null) {
                    int time = (int) (System.currentTimeMillis() - startTime);
                    if (time > 0) {
                        if (time / 1000 < maxTimeSeconds) {
                            logTiming(c, timerId, null, time);
                        }
                    }
                    timers.remove(timerId);
                    return time;
                }
            }
        }catch (Exception e){
            // ignored
        }

        return 0L;
    }

    public static void logTiming(Context c, String timerId, Map<String,String> data, int value){
        CrashReporter.logEventWithValue(c, timerId, data, value);
    }

    public static void logWarning(Context c, String key){
        CrashReporter.logNonFatal(c, key);
    }

    public static void logTimingInRange(Context c, String timerId, Map<String,String> data, int value, int rangeMax){
        if(value > 0 && value < rangeMax){
            CrashReporter.logEventWithValue(c, timerId, data, value);
        }
    }
}
