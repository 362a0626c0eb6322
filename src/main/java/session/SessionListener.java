/*
 * Callbacks through which SessionManager and its activity tracker hand session starts, pauses,
 * periodic intervals, per-activity durations and session ends to the app.
 */
package session;

import android.app.Activity;

public interface SessionListener {

    void onSessionPause();

    void onSessionStart();

    void onSessionPeriod(String sessionId, long sessionBegin, long eventTime, long intervalMs);

    void onActivityPeriod(String sessionId, long sessionBegin, String activityName, long ts, long intervalMs);

    void onSessionEnd(String sessionId, long sessionBegin, long durationMs);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
