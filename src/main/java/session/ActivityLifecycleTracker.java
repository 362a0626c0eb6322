/*
 * Feeds Android activity lifecycle callbacks into the shared SessionManager state. A
 * started-activity counter ends the session when it falls to zero, while resume and pause bracket
 * each activity's visible time and forward it to the listener. A timestamp saved on pause and read
 * back on the next resume decides, before the manager starts or continues a session, whether the
 * gap was long enough to count as a new session.
 */
package session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import analytics2.AppUtils;
import analytics2.AppContext;
import analytics2.Analytics;
import codec.Strings;
import storage.Storage;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    final SessionManager sessionManager;

    ActivityLifecycleTracker(SessionManager sm) {
        sessionManager = sm;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sessionManager.debugLog(Strings.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sessionManager.debugLog(Strings.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        // Balanced by the decrement in onActivityStopped, so the value counts activities that are
        // started but not yet stopped.
        sessionManager.mStartedCounter++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            if (sessionManager.helper != null) {
                sessionManager.helper.onActivityResumed(activity);
            }

            Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""));
            long pfDetach = AppUtils.getLong4(AppContext.getContext(), Strings.decode(new byte[]{}, ""), 0L);
            long pfNow = System.currentTimeMillis();
            long pfDelta = pfNow - pfDetach;
            Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") + pfDelta);

            // Set before onSessionBegin and checkSessionTimeout below, because startSession reads
            // newSession to decide whether to mint a fresh sessionId or keep the current one.
            sessionManager.newSession = false;
            // A gap over 30 s since the last pause marks a new session; e.g. paused at 1,000,000
            // ms and resumed at 1,045,000 ms gives 45,000, which qualifies. If the read yields 0L,
            // the delta is the whole current time and also qualifies.
            if(pfDelta > 30000) {
                Analytics.trackMapInternal(Strings.decode(new byte[]{}, ""), null, true, false);
                AppUtils.putLong4(AppContext.getContext(), Strings.decode(new byte[]{}, ""), System.currentTimeMillis() );
                try {
                    Storage.record(AppContext.getContext(), Strings.decode(new byte[]{}, ""));
                    Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sessionManager.newSession = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String activityName = activity.getComponentName().getClassName();
        sessionManager.debugLog(Strings.decode(new byte[]{}, "") + activityName);
        // Keyed by class name, so the paired onActivityPaused can look up this start time and
        // report the activity's duration.
        sessionManager.activityStartTimes.put(activityName, sessionManager.getCurrentTime());
        if (!sessionManager.active) {
            sessionManager.onSessionBegin();
        }
        sessionManager.checkSessionTimeout();

        // Clamps the counter so that extra stops cannot leave it negative and keep it from
        // reaching the zero test in onActivityStopped.
        if (sessionManager.mStartedCounter < 0) sessionManager.mStartedCounter = 0;
    }

    @Override
    public void onActivityPaused(Activity activity) {

        try {
            if (sessionManager.helper != null) {
                sessionManager.helper.onActivityPaused(activity);
            }

            Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""));
            // The next onActivityResumed subtracts this saved pause time to measure the gap.
            AppUtils.putLong4(AppContext.getContext(), Strings.decode(new byte[]{}, ""), System.currentTimeMillis() );

        } catch (Exception e) {
        }

        String activityName = activity.getComponentName().getClassName();
        sessionManager.debugLog(Strings.decode(new byte[]{}, "") + activityName);
        sessionManager.reportActivityDuration(activityName);

        if (sessionManager.helper != null) {
            sessionManager.helper.onSessionPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sessionManager.debugLog(Strings.decode(new byte[]{}, "") + activity.getComponentName().getClassName());

        sessionManager.mStartedCounter--;

        // Only an exact fall to zero ends the session; a negative value does not.
        if(sessionManager.mStartedCounter == 0)
            sessionManager.endSession(Strings.decode(new byte[]{}, ""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sessionManager.debugLog(Strings.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
    }
}
