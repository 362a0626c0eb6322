package san.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.event.EventStore;

@RunWith(RobolectricTestRunner.class)
public class GlobalReceiverTest {

    @Test
    public void networkAndUserBroadcastsBecomePageEvents() {
        Application app = RuntimeEnvironment.getApplication();
        EventStore.setEnabled(true);
        GlobalReceiver.register(app);

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, EventStore.getInstance().queryEvents("10", new String[]{"broadcast_net_changed"}).size());
        assertTrue(EventStore.getInstance().queryEvents("10", new String[]{"broadcast_user_action"}).size() == 1);
        GlobalReceiver.unregister(app);
    }

    @Test
    public void aScreenOnIsCountedOnceAfterThreeTripsToTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        EventStore.setEnabled(true);
        ActivityController<Cocos2dxActivity> launcher = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        launcher.pause().stop().restart().resume().pause().stop().restart().resume();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, EventStore.getInstance().queryEvents("10", new String[]{"broadcast_user_action"}).size());
        launcher.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).stream()
                .noneMatch(r -> r instanceof GlobalReceiver));
    }
}
