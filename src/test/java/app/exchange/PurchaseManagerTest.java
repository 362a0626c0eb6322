package app.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ads.bridge.AdsHost;
import app.protocol.HandlerNames;
import events.EventBus;
import net.welrolor.RequestInfo;
import sdk.launcher.SdkFacade;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.GameServer;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    static boolean asked(String key) {
        for (JSONObject request : GameServer.getInstance().requests()) {
            if (request.has(key)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the Cocos2d-x engine stand-in was handed a script with the text. */
    static boolean scripted(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJsBridge")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The game's activity connects billing; once logged in, the server's catalog is loaded and the store's
     * products and subscriptions reach the game's script. Buying opens an order on the server, then the store's
     * flow ends unpaid: the player is told, and no receipt goes to the server.
     */
    @Test
    public void purchaseEndsUnpaid() {
        assertTrue(Pump.until(ExchangeManagerTest::socketOpen, 30000));
        Activity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        AdsHost.getInstance().onActivityResumed(activity); // as the application's activity callbacks hand it on
        AdsHost.getInstance().sdkEnabled = true; // the game has switched the SDK on
        SdkFacade.getInstance().onActivityCreated(activity, null);
        assertTrue(Pump.until(() -> SdkFacade.getInstance().isReady(), 10000));

        EventBus.getInstance().dispatch(5, 37);
        assertTrue(Pump.until(() -> scripted("coins_100") && scripted("vip_month"), 20000));

        int toasts = ShadowToast.shownToastCount();
        SdkFacade.getInstance().setProperty("coins_100", "order-1");
        assertTrue(Pump.until(() -> asked("catalogId"), 20000));
        assertTrue(Pump.until(() -> ShadowToast.shownToastCount() > toasts, 20000));
        Pump.until(() -> false, 500);
        assertTrue(!asked("data"));
        assertEquals(true, SdkFacade.getInstance().isReady());
    }

    /** An IAP push of the game server reaches PurchaseManager's bus event 16 (its route names are hidden strings). */
    @Test
    public void iapPushArrivesAsEvent16() throws Exception {
        assertTrue(Pump.until(ExchangeManagerTest::socketOpen, 30000));
        SdkFacade.getInstance().onActivityCreated(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get(), null);
        List<RequestInfo> pushes = new ArrayList<>();
        EventBus.getInstance().addListener((event, info) -> pushes.add((RequestInfo) info), 16);

        GameServer.getInstance().push(HandlerNames.NOTIFY_USER_IAP, new JSONObject().put("status", 3));
        assertTrue(Pump.until(() -> !pushes.isEmpty(), 10000));
        assertEquals(HandlerNames.NOTIFY_USER_IAP, pushes.get(0).route);
        assertEquals(3, new JSONObject(pushes.get(0).clientId).getInt("status"));
    }
}
