package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.init.ConsentStore;
import san.layer.MediationNetwork;

/**
 * Mediation adapter init from the program's start (startup.InitHelper -> app.init.AdapterClassMap
 * -> InitTask -> InitHelper.initialize), alone in its class so that it sees the process's one start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterInitFromStartTest {

    @Test
    public void startInitializesThePresentAdapterAndRecordsIt() throws Exception {
        for (int i = 0; i < 1000 && !(ConsentStore.hasAdapters() && !MediationNetwork.ADCOLONY.version.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only AdColony's adapter helper and SDK (stand-ins) are on the class path: it is
        // found and its adapter asked for its version; the other networks are passed over.
        assertTrue(ConsentStore.hasAdapters());
        assertEquals("4.8.0-test", MediationNetwork.ADCOLONY.version);
        assertEquals("", MediationNetwork.ADMOB.version);
    }
}
