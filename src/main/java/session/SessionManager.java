/*
 * Tracks app usage sessions and reports them to one SessionListener, on a clock built from a
 * wall-clock base plus elapsed realtime. initialize registers a broadcast receiver and the
 * activity tracker, then begins a session. startSession mints the session id when newSession is
 * set and schedules SessionCheckTask, which calls reportPeriod every timeoutSeconds while active
 * to report the interval since lastCheckTime. A gap longer than timeoutSeconds plus ten seconds
 * since that last check starts a new session, and endSession closes one when no activity remains
 * started.
 */
package session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import analytics2.AppContext;
import codec.Strings;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SessionManager {
    private final String TAG = Strings.decode(new byte[]{}, "");
    private boolean DEBUG = false;

    /**
     * Starts true; endSession and the receiver clear it and startSession sets it again. While it
     * is false the periodic check stops rescheduling.
     */
    boolean active = true;
    boolean newSession = true;
    private boolean pendingStart = false;
    private boolean pendingStop = false;

    private long sessionStartTime = 0;
    /**
     * Both bases are captured together and reset in initialize, so getCurrentTime can extend the
     * wall-clock base by elapsed realtime.
     */
    private long elapsedBase = SystemClock.elapsedRealtime();
    private long wallClockBase = System.currentTimeMillis();

    private List<Activity> activityStack = null;
    int mStartedCounter = 0;

    private Activity currentActivity;

    private String sessionId = Strings.decode(new byte[]{}, "");
    private long sessionBegin = 0;
    private final Random random = new Random();
    private long lastCheckTime = 0;
    private long timeoutSeconds = 30;
    /**
     * Insertion-ordered; a second resumed activity of the same class overwrites the first entry.
     */
    final Map<String, Long> activityStartTimes = new LinkedHashMap<>();
    private final Runnable checkTask = new SessionCheckTask(this);
    SessionListener helper;

    private class ActionReceiver extends BroadcastReceiver {
        private String action;

        ActionReceiver() {
            action = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Strings.decode(new byte[]{}, "").equals(action)) {
                Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""));
            } else if (Strings.decode(new byte[]{}, "").equals(action)) {
                Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""));

                // Flushes the pending interval before marking the session inactive. endSession is
                // not called here, so no session end is reported.
                if (active) {
                    reportPeriod();
                }
                active = false;
            } else if (Strings.decode(new byte[]{}, "").equals(action)) {
            }
        }
    }

    private ActionReceiver screenReceiver;
    private static boolean initialized = false;

    private void configure(Application app) {
    }

    final void checkSessionTimeout() {
        long currentTime = getCurrentTime();
        // With the default 30 s this is 40,000 ms, ten seconds more than the check period, so a
        // regular tick does not trip it. For example, lastCheckTime 100,000 and now 150,000 gives
        // 50,000 > 40,000, which starts a new session.
        long timeout = (timeoutSeconds + 10L) * 1000L;
        if (currentTime - lastCheckTime > timeout) {
            newSession = true;
            startSession();
        }
    }

    private boolean removeActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.remove(activity);
        }
        return false;
    }

    private void startSession() {
        sessionStartTime = getCurrentTime();

        // 如果Session重复调用确保不会产生相同的Seed.
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());

        if (newSession) {
            // The start time and a number from 0 to 999 are concatenated without padding; e.g.
            // 123456 and 7 give "1234567".
            sessionId = sessionStartTime + "" + random.nextInt(1000);
            sessionBegin = sessionStartTime;
        }

        // lastCheckTime and sessionStartTime are reset even when the id is kept, so later periods
        // and endSession's duration count from this call.
        lastCheckTime = sessionStartTime;
        active = true;

        scheduleCheck();
    }

    private Activity getTopActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    private void clearState() {
    }

    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void registerCallbacks(Application app) {
        ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker(this);
        app.registerActivityLifecycleCallbacks(activityLifecycleTracker);
    }

    private void scheduleCheck() {
        try {
            // Removing before posting keeps repeated calls from stacking extra copies of
            // checkTask; handler failures are swallowed.
            AppContext.getHandler().removeCallbacks(checkTask);
        } catch (Exception e) {
        }

        try {
            AppContext.getHandler().postDelayed(checkTask, timeoutSeconds * 1000L);
        } catch (Exception e) {
        }

    }

    final long getCurrentTime() {
        long elapsedNow = SystemClock.elapsedRealtime();
        long delta = elapsedNow - elapsedBase;
        // For example, bases of 1,000,000 wall and 5,000 elapsed, with 8,000 elapsed now, give
        // 1,003,000; later wall-clock changes do not move the result.
        return wallClockBase + delta;
    }

    private void resetTimeBase() {
        elapsedBase = SystemClock.elapsedRealtime();
        wallClockBase = System.currentTimeMillis();
    }

    final void reportPeriod() {
        Log.v(TAG, Strings.decode(new byte[]{}, ""));
        try {
            long currentTime = getCurrentTime();
            if (helper != null) {
                // This is the interval since the previous report. lastCheckTime advances only when
                // a listener is set, and checkSessionTimeout compares against it.
                long delta = currentTime - lastCheckTime;
                helper.onSessionPeriod(sessionId, sessionBegin, lastCheckTime, delta);
                lastCheckTime = currentTime;
                Log.v(TAG, Strings.decode(new byte[]{}, "") + delta);
            }
        } catch (Exception e) {
            Log.e(TAG, Strings.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        // Runs even after an exception, so the periodic chain continues.
        scheduleCheck();
    }

    final void reportActivityDuration(String activityName) {
        try {
            if (!TextUtils.isEmpty(activityName)) {
                // With no recorded start, the removal yields null and unboxing throws; the catch
                // absorbs this, so only the period below is reported.
                long startTime = activityStartTimes.remove(activityName);
                long currentTime = getCurrentTime();
                long delta = currentTime - startTime;

                if (helper != null) {
                    notifyActivityDuration(sessionId, sessionBegin, activityName, startTime, delta);
                }
            }
        } catch (Exception e) {
        }

        // Every pause also reports and restarts the period timer.
        reportPeriod();
    }

    final void endSession(String reason) {
        if (!active) {
            return;
        }

        long currentTime = getCurrentTime();
        if (helper != null) {
            // Measured from the latest startSession call, not from sessionBegin, which changes
            // only when a new id is minted.
            long sessionDuration = currentTime - sessionStartTime;
            debugLog(Strings.decode(new byte[]{}, "") + reason + Strings.decode(new byte[]{}, "") + sessionDuration);
            helper.onSessionEnd(sessionId, sessionBegin, sessionDuration);
        }
        active = false;
    }

    final void debugLog(String info) {
        if (!DEBUG) {
            return;
        }
        Log.v(TAG, info);
    }

    final void onSessionBegin() {
        debugLog(Strings.decode(new byte[]{}, "") + sessionStartTime);
        if (helper != null) {
            helper.onSessionStart();
        }

        startSession();
    }

    public void initialize(Context ctx, SessionListener listener) {
        // The flag is static, so a second call from any instance only logs and returns.
        if (initialized) {
            Log.e(TAG, Strings.decode(new byte[]{}, ""));
            return;
        }

        // Reset first so every timestamp taken below uses the fresh bases.
        resetTimeBase();

        screenReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Strings.decode(new byte[]{}, ""));
        filter.addAction(Strings.decode(new byte[]{}, ""));
        filter.addAction(Strings.decode(new byte[]{}, ""));
        Context appCtx = ctx.getApplicationContext();
        appCtx.registerReceiver(screenReceiver, filter);

        Application app = (Application) ctx.getApplicationContext();
        DEBUG = isDebuggable(ctx);
        if (activityStack != null) {
            activityStack.clear();
        }
        activityStack = new LinkedList<>();
        // Assigned before onSessionBegin so the listener receives onSessionStart for this first
        // session.
        helper = listener;

        onSessionBegin();

        registerCallbacks(app);

        AppContext.getHandler().postDelayed(checkTask, timeoutSeconds * 1000L);

        initialized = true;
    }

    private void notifyActivityDuration(String id, long sessionStartTime, String name,
                                        long startTime, long duration) {
        // No activity durations are reported after the session has ended.
        if (!active) {
            return;
        }
        helper.onActivityPeriod(id, sessionStartTime, name, startTime, duration);
    }
}
