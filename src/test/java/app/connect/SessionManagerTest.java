package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ads.bridge.AdManager;
import events.EventBus;
import sdk.config.ConfigStore;
import sdk.config.SdkConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /**
     * From the start: the socket race reaches the game server, the socket opens, the login goes out and
     * its answer logs the player in (state 37), with the player's data handed to the game.
     */
    @Test
    public void startConnectsAndLogsIn() throws Exception {
        assertTrue(Pump.until(() -> SessionManager.getInstance().isLoggedIn(), 30000));
        assertTrue(SocketConnection.getInstance().getUrl().startsWith(Pump.gameUrl()));
        assertTrue(GameServer.getInstance().sockets().size() >= 1);

        JSONObject login = null;
        for (JSONObject request : GameServer.getInstance().requests()) {
            if (request.has("device")) {
                login = request;
            }
        }
        assertNotNull(login);
        JSONObject userData = new JSONObject(ConfigStore.getInstance().getUserData());
        assertEquals("token-" + userData.getLong("uid"), userData.getString("token"));
        assertEquals(ConfigStore.getInstance().getUserData(), AdManager.getInstance().getUserData());
        assertEquals("game-" + userData.getLong("uid"), SdkConfigManager.getInstance().getGameId());
    }

    /** After a drop the scheduler reconnects after 1 s, then waits twice as long after each further drop. */
    @Test
    public void reconnectBacksOffDoubling() {
        assertTrue(Pump.until(() -> SessionManager.getInstance().isLoggedIn(), 30000));
        long[] connectAt = {-1};
        EventBus.getInstance().addListener((event, state) -> {
            if ((int) state == SessionManager.State.CONNECTING) {
                connectAt[0] = android.os.SystemClock.uptimeMillis();
            }
        }, 5);
        com.unity3d.sdk.core.h_2.oPc = true;
        long expected = 1000;
        for (int drop = 0; drop < 3; drop++) {
            connectAt[0] = -1;
            long droppedAt = android.os.SystemClock.uptimeMillis();
            EventBus.getInstance().dispatch(2, null);
            assertTrue(Pump.until(() -> connectAt[0] >= 0, 20000));
            long waited = connectAt[0] - droppedAt;
            assertTrue("waited " + waited + " for " + expected, waited >= expected && waited < expected + 200);
            expected *= 2;
        }
    }
}
