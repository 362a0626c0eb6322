package ads3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import app.init.ConsentStore;
import san.layer.ConsentStatus;

/**
 * Lifecycle tracking from the program's start: the start registers the tracker, the first
 * activity runs the init listeners (ActivityCallback -> InitHelper.initInActivity), the tracker
 * answers the resumed launcher activity, and the last activity's end runs the exit listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void firstActivityRunsInitAndLastExitRunsExit() throws Exception {
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        assertTrue(tracker.registered.get());
        // The first-init guard is per process; earlier tests in this JVM may have used it.
        Field done = ActivityLifecycleTracker.class.getDeclaredField("firstInitDone");
        done.setAccessible(true);
        ((AtomicBoolean) done.get(null)).set(false);
        ConsentStatus.setConsent(true);
        ConsentStore.setHasAdapters(false);

        AtomicBoolean exited = new AtomicBoolean();
        tracker.addInitListener(new ActivityLifecycleTracker.InitListener() {
            @Override
            public void onFirstInit(Activity activity) {
            }

            @Override
            public void onExit() {
                exited.set(true);
            }
        });

        ActivityController<Cocos2dxActivity> launcher = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        assertSame(launcher.get(), tracker.getResumedActivity());
        // ActivityCallback.onFirstInit -> InitHelper.initInActivity -> InitAdaptersTask, which
        // finds the test's AdColony adapter and records it.
        for (int i = 0; i < 200 && !ConsentStore.hasAdapters(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ConsentStore.hasAdapters());
        assertFalse(exited.get());

        launcher.pause().stop().destroy();
        assertTrue(exited.get());
    }
}
