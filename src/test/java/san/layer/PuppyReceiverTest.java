package san.layer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.util2.AdConfig2;
import app.util2.AppStorage;

@RunWith(RobolectricTestRunner.class)
public class PuppyReceiverTest {

    @Test
    public void debugLevelHoldsOnlyForTheHoursGiven() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig2.setTestServersEnabled(app, false);
        try {
            check(app);
        } finally {
            AdConfig2.setTestServersEnabled(app, true); // as the test application starts it
        }
    }

    private static void check(Application app) {
        PuppyReceiver receiver = new PuppyReceiver(app);

        receiver.onReceive(app, new Intent("puppy").putExtra("expired", 0).putExtra("level", 11));
        assertFalse("no hours, no effect", AdConfig2.isTestServersEnabled(app));

        receiver.onReceive(app, new Intent("puppy").putExtra("expired", 1).putExtra("level", 11));
        assertTrue(AdConfig2.isTestServersEnabled(app));
        assertTrue(AdConfig2.isSalesMode(app));

        AdConfig2.setTestServersEnabled(app, false);
        AdConfig2.setSalesMode(app, false);
        new AppStorage(app, "puppy").putLong("ts", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61));
        new PuppyReceiver(app); // the next start
        assertFalse("expired after an hour", AdConfig2.isTestServersEnabled(app));
        assertFalse(AdConfig2.isSalesMode(app));
    }
}
