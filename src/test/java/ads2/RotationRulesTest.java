package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.adapter.SpinInteractiveAdapter;
import bridge.AdStartup;

/** The count (priority) and loop limits of a rotation unit. */
@RunWith(RobolectricTestRunner.class)
public class RotationRulesTest {
    private Activity activity;

    @Before
    public void start() {
        AdStartup.start(RuntimeEnvironment.getApplication());
        idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SpinInteractiveAdapter unit(String key) {
        SpinInteractiveAdapter unit = new SpinInteractiveAdapter(RuntimeEnvironment.getApplication(), key);
        unit.resetCounts();
        return unit;
    }

    @Test
    public void priorityCapsTheShowsAndTheCountIsKept() {
        SpinInteractiveAdapter unit = unit("capped");
        unit.setPriority(2);
        assertTrue(unit.isAvailable());
        unit.show(activity, "p");
        idle();
        assertTrue(unit.isNearLimit());
        assertTrue(unit.isAvailable());
        unit.show(activity, "p");
        idle();
        assertTrue(unit.isLimited());
        assertFalse(unit.isAvailable());

        SpinInteractiveAdapter again = new SpinInteractiveAdapter(RuntimeEnvironment.getApplication(), "capped");
        again.setPriority(2);
        assertFalse("the show count is kept in prefs", again.isAvailable());
        again.resetCounts();
        assertTrue(again.isAvailable());
    }

    @Test
    public void loopCountLimitsShowsInARowUntilTheLoopIsReset() {
        SpinInteractiveAdapter unit = unit("looped");
        unit.setLoopCount(1);
        unit.show(activity, "p");
        idle();
        assertTrue(unit.isLimited());
        unit.resetLoopCount();
        assertFalse(unit.isLimited());

        // with the loop re-enabled, the next show starts a new loop
        unit.setLoopEnabled(true);
        unit.show(activity, "p");
        idle();
        assertFalse(unit.isLimited());
    }
}
