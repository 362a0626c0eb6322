package signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import collector.SignalsCollectionListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** SCAR signals: one query per interstitial and rewarded placement, reported once all have answered. */
@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest {

    private final List<String> collected = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    private final SignalsCollectionListener listener = new SignalsCollectionListener() {
        public void onSignalsCollected(String signals) { collected.add(signals); }
        public void onSignalsCollectionFailed(String error) { failed.add(error); }
    };

    @Test
    public void collectsOneSignalPerPlacementAndReportsThemOnceAsJson() throws Exception {
        new SignalCollector(new SignalRegistry()).collectSignals(RuntimeEnvironment.getApplication(),
                new String[]{"inter_1"}, new String[]{"reward_1", "reward_2"}, listener);
        assertEquals(0, collected.size()); // the queries answer later, on the main thread

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, collected.size());
        JSONObject signals = new JSONObject(collected.get(0));
        assertEquals(3, signals.length());
        assertFalse(signals.getString("inter_1").isEmpty());
        assertFalse(signals.getString("reward_2").equals(signals.getString("reward_1")));
        assertEquals(0, failed.size());
    }

    @Test
    public void aSecondCollectionReportsOnlyItsOwnPlacements() throws Exception {
        SignalCollector collector = new SignalCollector(new SignalRegistry());
        collector.collectSignals(RuntimeEnvironment.getApplication(), new String[]{"inter_1"}, new String[0], listener);
        shadowOf(Looper.getMainLooper()).idle();
        collector.collectSignals(RuntimeEnvironment.getApplication(), new String[0], new String[]{"reward_1"}, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, collected.size());
        JSONObject signals = new JSONObject(collected.get(1));
        assertEquals(1, signals.length());
        assertTrue(signals.has("reward_1"));
    }

    @Test
    public void failedQueriesStillGiveThePayloadWithoutTheirSignal() throws Exception {
        new SignalCollector(new SignalRegistry()).collectSignals(null, new String[]{"inter_1"}, new String[0], listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, failed.size());
        assertEquals(1, collected.size());
        JSONObject signals = new JSONObject(collected.get(0));
        assertTrue(signals.has("inter_1"));
        assertTrue(signals.isNull("inter_1"));
    }

    @Test
    public void noPlacementsReportAnEmptySignalAtOnce() {
        new SignalCollector(new SignalRegistry()).collectSignals(RuntimeEnvironment.getApplication(),
                new String[0], new String[0], listener);
        assertEquals(1, collected.size());
        assertEquals("", collected.get(0));
    }
}
