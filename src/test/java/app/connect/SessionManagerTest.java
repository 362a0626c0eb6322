package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.bridge.AdManager;
import ads.bridge.AdsHost;
import analytics.SharedPrefsUtil;
import app.util2.AppContextHolder;
import ads.pomelo.PomeloRouter;
import app.login.LoginRequest;
import events.EventBus;
import sdk.config.ConfigStore;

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

    /**
     * The analytics prefs hold every hidden key under the same empty name, so a number stored there by
     * another part makes the login's read of the saved channel (a string) fail; a string keeps it readable.
     */
    static void keepChannelReadable() {
        SharedPrefsUtil.putString3(AppContextHolder.getContext(), "", "");
    }

    /** From the start: the socket race reaches the game server and the winning socket opens the session. */
    @Test
    public void startConnectsToTheGameServer() {
        assertTrue(Pump.until(() -> SessionManager.getInstance().getState() >= SessionManager.State.OPEN
                && SessionManager.getInstance().getState() != SessionManager.State.CLOSED, 30000));
        assertTrue(SocketConnection.getInstance().getUrl().startsWith(Pump.gameUrl()));
        assertTrue(GameServer.getInstance().sockets().size() >= 1);
    }

    /**
     * The login answer of the game server logs the player in: the player's data is kept and handed to the
     * game side. (From the start the login stops before it is sent: DeviceInfo.getScreenSize asks for a
     * system service by a hidden, empty name; so the request is sent here with the listener it uses.)
     */
    @Test
    public void loginAnswerReachesTheSession() throws Exception {
        assertTrue(Pump.until(() -> SocketConnection.getInstance().socket != null, 30000));
        LoginRequest request = new LoginRequest();
        request.device = new LoginRequest.DeviceData();
        keepChannelReadable();
        PomeloRouter.getInstance().sendRequest("", request, new AdidListener(SessionManager.getInstance()), false);
        assertTrue(Pump.until(() -> SessionManager.getInstance().isLoggedIn(), 20000));

        JSONObject userData = new JSONObject(ConfigStore.getInstance().getUserData());
        assertEquals("token-" + userData.getLong("uid"), userData.getString("token"));
        assertEquals("game-" + userData.getLong("uid"), userData.getJSONObject("info").getString("gameId"));
        assertEquals(1, ConfigStore.getInstance().getModeInfo().mode);
        assertEquals(ConfigStore.getInstance().getUserData(), AdManager.getInstance().getUserData());
        assertTrue(h_2.oPc);
    }

    /** A login answer of code 0 without its data is reported as an error and logs nobody in. */
    @Test
    public void aLoginAnswerWithoutDataLogsNobodyIn() {
        boolean before = SessionManager.getInstance().isLoggedIn();
        SessionManager.getInstance().handleLoginResponse("{\"code\":0}");
        assertEquals(before, SessionManager.getInstance().isLoggedIn());
    }

    /** A login answer whose data has no info block still logs the player in and hands the data on. */
    @Test
    public void aLoginAnswerWithoutInfoStillLogsIn() throws Exception {
        keepChannelReadable();
        SessionManager.getInstance().handleLoginResponse("{\"code\":0,\"data\":{\"uid\":7,\"token\":\"token-7\"}}");
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals("token-7", new JSONObject(AdManager.getInstance().getUserData()).getString("token"));
    }

    /** A login answer with start mode 2 (the client is too old) shows the update dialog over the game. */
    @Test
    public void oldClientGetsTheUpdateDialog() {
        assertTrue(Pump.until(() -> SocketConnection.getInstance().socket != null, 30000));
        AdsHost.getInstance().sdkEnabled = true;
        // the game's activity, as the application's activity callbacks hand it to AdsHost
        AdsHost.getInstance().onActivityResumed(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get());
        GameServer.getInstance().requiredVersion = 100;
        try {
            LoginRequest request = new LoginRequest();
            request.device = new LoginRequest.DeviceData();
            request.versionCode = 99;
            keepChannelReadable();
            PomeloRouter.getInstance().sendRequest("", request, new AdidListener(SessionManager.getInstance()), false);
            assertTrue(Pump.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000));
            assertEquals(2, ConfigStore.getInstance().getModeInfo().mode);
        } finally {
            GameServer.getInstance().requiredVersion = 0;
        }
    }

    /**
     * After a drop the scheduler retries after 1 s, then twice as long after each further failure.
     * (The retry itself stops at DeviceInfo.isNetworkConnected, which asks for the connectivity service
     * by a hidden name, so no socket is opened here.)
     */
    @Test
    public void retryBacksOffDoubling() {
        ConnectScheduler scheduler = ConnectScheduler.getInstance();
        Runnable retry = scheduler.mRunnable;
        List<Long> ran = new ArrayList<>();
        scheduler.mRunnable = () -> {
            ran.add(SystemClock.uptimeMillis());
            retry.run();
        };
        try {
            scheduler.resetRetry();
            long expected = 1000;
            for (int i = 0; i < 4; i++) {
                long failedAt = SystemClock.uptimeMillis();
                if (i == 0) {
                    EventBus.getInstance().dispatch(1, null);
                    EventBus.getInstance().dispatch(2, null);
                } else {
                    EventBus.getInstance().dispatch(5, SessionManager.State.CLOSED);
                }
                int runs = i + 1;
                assertTrue(Pump.until(() -> ran.size() >= runs, 20000));
                long waited = ran.get(i) - failedAt;
                assertTrue("waited " + waited + " for " + expected, waited >= expected && waited <= expected + 100);
                expected *= 2;
            }
        } finally {
            scheduler.mRunnable = retry;
            EventBus.getInstance().dispatch(1, null);
        }
    }
}
