package app.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.event.EventRow;
import app.event.LayeredEvent;
import app.event.PlainEvent;
import app.record.BaseRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The self-check rules of a stored request-handle event and its layers. */
@RunWith(RobolectricTestRunner.class)
public class EventValidationTest {

    private static PlainEvent handle(String pid, String winner, long layerStart) throws Exception {
        JSONObject layer = new JSONObject().put("plat", "TestNet").put("lid", "a").put("sts", 2).put("bid", 5)
                .put("lst", layerStart).put("let", 1500);
        JSONObject payload = new JSONObject().put("pid", pid).put("sts", 1).put("ln", winner).put("lid", "a")
                .put("st", 1000).put("et", 2000).put("lfo", new JSONArray().put(layer).toString());
        return new PlainEvent(new EventRow("c", 1, BaseRecord.Type.EVENT, 1000, "AD_RequestHandle", null, 0, payload));
    }

    @Test
    public void winnerAndLayerTimesAreChecked() throws Exception {
        PlainEvent ok = handle("p1", "TestNet", 1100);
        assertTrue(ok.isExpected());
        LayeredEvent.LayerInfo layer = ok.layerInfos.get(0);
        assertEquals(100, layer.delayDuration);
        assertTrue(layer.isExpected());

        PlainEvent wrongWinner = handle("p1", "Other", 1100);
        assertFalse(wrongWinner.isExpected());
        assertTrue(wrongWinner.toString().contains("the winner layer not equals"));

        assertFalse(handle("p1", "TestNet", 900).isExpected());
        assertFalse(handle("", "TestNet", 1100).isExpected());
    }
}
