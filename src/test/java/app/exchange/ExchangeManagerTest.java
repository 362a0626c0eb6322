package app.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.bridge.AdManager;
import app.connect.SocketConnection;
import sdk.launcher.SdkFacade;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.GameServer;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class ExchangeManagerTest {

    static boolean socketOpen() {
        return !SocketConnection.getInstance().getUrl().isEmpty() && !GameServer.getInstance().sockets().isEmpty();
    }

    /** The game's exchange calls go to the server; its answers reach the game as JSON. */
    @Test
    public void exchangeRoundTrip() throws Exception {
        assertTrue(Pump.until(ExchangeManagerTest::socketOpen, 30000));
        AdManager game = AdManager.getInstance();

        SdkFacade.getInstance().setEventFilters(Collections.singletonList(1));
        assertTrue(Pump.until(() -> game.getExchange() != null, 20000));
        JSONArray groups = new JSONArray(game.getExchange());
        assertEquals(2, groups.length());
        assertEquals(1, groups.getJSONObject(0).getInt("id"));

        Map<String, String> params = new HashMap<>();
        params.put("level", "3");
        SdkFacade.getInstance().reportEvent(2, params);
        assertTrue(Pump.until(() -> game.getStatus() != null, 20000));
        JSONObject status = new JSONObject(game.getStatus());
        assertEquals(0, status.getInt("status"));
        assertEquals(2, status.getInt("errorCode"));

        SdkFacade.getInstance().flush();
        assertTrue(Pump.until(() -> game.getProducts() != null, 20000));
        JSONArray records = new JSONArray(game.getProducts());
        assertEquals(2, records.getJSONObject(records.length() - 1).getInt("statusCode"));

        assertTrue(Math.abs(SdkFacade.getInstance().getTimestamp() - System.currentTimeMillis()) < 60000);
        assertTrue(GameServer.getInstance().requests().size() >= 3);
    }
}
