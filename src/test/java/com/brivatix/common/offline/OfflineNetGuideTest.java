package com.brivatix.common.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import ad.action.ActionDispatcher;
import ad.action.ActionParam;
import ad.request.AdData;
import com.brivatix.mads.action.actiontype.ActionTypeWebInternal;

@RunWith(RobolectricTestRunner.class)
public class OfflineNetGuideTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineWebClickOpensTheGuideWhichClosesOnceANetworkConnects() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AdData ad = new AdData(new JSONObject().put("ad_id", "o1").put("offline_mode", 1));
        ActionParam param = ad.newActionParam();
        param.actionType = 3;
        new ActionDispatcher.Builder().setHandler(new ActionTypeWebInternal()).build()
                .handleAction(app, param, (success, opened, path) -> { });

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OfflineNetGuideActivity.class.getName(), intent.getComponent().getClassName());

        OfflineNetGuideActivity activity = Robolectric.buildActivity(OfflineNetGuideActivity.class, intent).setup().get();
        shadowOf(cm).clearAllNetworks();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
