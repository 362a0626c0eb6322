package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash and non-fatal reports go to Crashlytics; reportError sends each key once per app version. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void exceptionsAndNonFatalsAreRecorded() {
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().getRecordedExceptions();
        IllegalStateException e = new IllegalStateException("boom");
        CrashReporter.reportException(AppContext.getContext(), e);
        assertSame(e, recorded.get(recorded.size() - 1));

        CrashReporter.logNonFatal(AppContext.getContext(), "disk full");
        assertEquals("disk full", recorded.get(recorded.size() - 1).getMessage());
    }

    @Test
    public void reportErrorSkipsARepeatedKey() {
        CrashReporter.init((Application) RuntimeEnvironment.getApplication(), "");
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().getRecordedExceptions();
        int before = recorded.size();

        CrashReporter.reportError("socket_timeout");
        CrashReporter.reportError("socket_timeout");
        assertEquals(before + 1, recorded.size());
        assertEquals("socket_timeout", recorded.get(before).getMessage());

        CrashReporter.reportError("bad_config");
        assertEquals(before + 2, recorded.size());
        assertTrue(recorded.get(before + 1).getMessage().equals("bad_config"));
    }
}
