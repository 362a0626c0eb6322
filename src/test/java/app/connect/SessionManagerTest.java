package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.bridge.AdManager;
import ads.bridge.AdsHost;
import ads.pomelo.PomeloRouter;
import app.login.LoginRequest;
import events.EventBus;
import sdk.config.ConfigStore;
import sdk.config.SdkConfigManager;

import android.os.SystemClock;

import com.unity3d.sdk.core.h_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;
import server.Pump;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /** From the start: the socket race reaches the game server and the winning socket opens the session. */
    @Test
    public void startConnectsToTheGameServer() {
        assertTrue(Pump.until(() -> SessionManager.getInstance().getState() >= SessionManager.State.OPEN
                && SessionManager.getInstance().getState() != SessionManager.State.CLOSED, 30000));
        assertTrue(SocketConnection.getInstance().getUrl().startsWith(Pump.gameUrl()));
        assertTrue(GameServer.getInstance().sockets().size() >= 1);
    }

    /**
     * The login answer of the game server logs the player in (state 37) and hands the player's data on.
     * (From the start the login stops before it is sent: DeviceInfo.getScreenSize asks for a system
     * service by a hidden name, which is empty, so the request is sent here with the listener it uses.)
     */
    @Test
    public void loginAnswerLogsIn() throws Exception {
        assertTrue(Pump.until(() -> SocketConnection.getInstance().socket != null, 30000));
        LoginRequest request = new LoginRequest();
        request.device = new LoginRequest.DeviceData();
        PomeloRouter.getInstance().sendRequest("", request, new AdidListener(SessionManager.getInstance()), false);
        assertTrue(Pump.until(() -> SessionManager.getInstance().isLoggedIn(), 20000));

        JSONObject userData = new JSONObject(ConfigStore.getInstance().getUserData());
        assertEquals("token-" + userData.getLong("uid"), userData.getString("token"));
        assertEquals(ConfigStore.getInstance().getUserData(), AdManager.getInstance().getUserData());
        assertEquals("game-" + userData.getLong("uid"), SdkConfigManager.getInstance().getGameId());
        assertTrue(h_2.oPc);
    }

    /** A login answer with start mode 2 (the client is too old) shows the update dialog over the game. */
    @Test
    public void oldClientGetsTheUpdateDialog() {
        assertTrue(Pump.until(() -> SocketConnection.getInstance().socket != null, 30000));
        AdsHost.getInstance().sdkEnabled = true;
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        GameServer.getInstance().requiredVersion = 100;
        try {
            LoginRequest request = new LoginRequest();
            request.device = new LoginRequest.DeviceData();
            request.versionCode = 99;
            PomeloRouter.getInstance().sendRequest("", request, new AdidListener(SessionManager.getInstance()), false);
            assertTrue(Pump.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000));
            assertEquals(2, ConfigStore.getInstance().getModeInfo().mode);
        } finally {
            GameServer.getInstance().requiredVersion = 0;
        }
    }

    /** While the server can't be reached, reconnects wait 1 s, then twice as long after each failure. */
    @Test
    public void reconnectBacksOffDoubling() {
        List<Long> closed = new ArrayList<>();
        List<Long> connecting = new ArrayList<>();
        EventBus.getInstance().addListener((event, state) -> {
            if ((int) state == SessionManager.State.CLOSED) {
                closed.add(SystemClock.uptimeMillis());
            } else if ((int) state == SessionManager.State.CONNECTING) {
                connecting.add(SystemClock.uptimeMillis());
            }
        }, 5);
        h_2.oPc = true;
        SocketConnection.getInstance().urls = new String[]{"ws://127.0.0.1:1/game/"};
        EventBus.getInstance().dispatch(2, null);
        assertTrue(Pump.until(() -> connecting.size() >= 3 && closed.size() >= 3, 30000));
        SocketConnection.getInstance().urls = null;
        long expected = 1000;
        for (int i = 0; i < 3; i++) {
            long waited = connecting.get(i) - closed.get(i);
            assertTrue("waited " + waited + " for " + expected, waited >= expected && waited <= expected + 200);
            expected *= 2;
        }
    }
}
