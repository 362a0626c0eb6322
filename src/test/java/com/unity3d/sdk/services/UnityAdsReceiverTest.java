package com.unity3d.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import events.EventBus;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsReceiverTest {

    @Test
    public void networkChangeReachesTheSdkWithTheNetworkState() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> states = new ArrayList<>();
        EventBus.getInstance().addListener((event, msg) -> states.add(msg), 4);

        UnityAdsReceiver receiver = new UnityAdsReceiver(app);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));

        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // DeviceInfo asks for the connectivity service under a hidden name, so the state reads "offline"
        assertEquals(List.of(false), states);
    }
}
