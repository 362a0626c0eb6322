package trace;

import app.util.Analytics;

import android.content.Context;

/**
 * Times a named stretch of work and logs its duration (app.util.Analytics timers).
 */
public final class TraceLogger {

    private TraceLogger() {
    }

    public static void traceStart(Context context, String name) {
        Analytics.startTimer(context, name);
    }

    public static void traceEnd(Context context, String name) {
        Analytics.logTiming(context, name, null, (int) Analytics.getElapsedTime(context, name));
    }
}
