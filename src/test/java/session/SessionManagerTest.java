package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Sessions: initialize -> start, a period on each pause and every 30 s, the end when the last activity stops. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Long> periods = new ArrayList<>();

    @Test
    public void activityLifecycleGivesStartPeriodsAndEnd() {
        // the start initialized the process-wide manager on an earlier Application; this test's gets its own
        ReflectionHelpers.setStaticField(SessionManager.class, "initialized", false);
        Application app = RuntimeEnvironment.getApplication();
        new SessionManager().initialize(app, new Recorder());
        assertEquals("start", calls.get(0));

        ActivityController<Cocos2dxActivity> controller = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        controller.pause();
        assertTrue(calls.contains("period"));
        assertTrue(calls.contains("pause"));
        assertTrue(periods.get(0) >= 0);

        calls.clear();
        controller.resume();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("the 30 s check reports a period", "period", calls.get(calls.size() - 1));

        controller.pause().stop();
        assertEquals("end", calls.get(calls.size() - 1));
    }

    private class Recorder implements SessionListener {
        public void onSessionPause() { calls.add("pause"); }
        public void onSessionStart() { calls.add("start"); }
        public void onSessionPeriod(String id, long begin, long time, long interval) { calls.add("period"); periods.add(interval); }
        public void onActivityPeriod(String id, long begin, String name, long ts, long interval) { calls.add("activity"); }
        public void onSessionEnd(String id, long begin, long duration) { calls.add("end"); }
        public void onActivityPaused(Activity activity) { }
        public void onActivityResumed(Activity activity) { }
    }
}
