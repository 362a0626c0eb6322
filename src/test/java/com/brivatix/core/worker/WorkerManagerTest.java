package com.brivatix.core.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.event.EventStore;
import app.util2.AppContextHolder;
import app.util2.Settings2;

/** The wake-up work: on WorkManager when the settings allow it, else as a task; its throttle; the action flush. */
@RunWith(RobolectricTestRunner.class)
public class WorkerManagerTest {

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static boolean pageRecorded(String page) {
        return !EventStore.getInstance().queryEvents(null, new String[]{page}).isEmpty();
    }

    @Test
    public void periodicWorkRunsOnWorkManagerAndIsThrottled() throws Exception {
        Context app = AppContextHolder.getContext();
        app.getApplicationInfo().processName = app.getPackageName(); // as on a device (Robolectric leaves it null)
        Settings2.putString(app, "off_worker_fore", "false");
        com.brivatix.bridge.BridgeManager.recordAction("com.example.game", "package_added"); // as the package receiver does

        WorkerManager.enqueueWork(app, "SyncWork");
        assertTrue("doWork ran", await(() -> pageRecorded("worker-SyncWork")));
        assertTrue("the kept action is flushed as a stat", await(() -> pageRecorded("AD_Action")));
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("HighWork").get();
        assertEquals(1, works.size());
        assertTrue(works.get(0).getTags().contains("HighWork"));

        // within the 30 min interval a second call leaves the queued work as it is
        assertTrue(await(() -> !WorkerBalancer.isIntervalElapsed(app, "high_priority_time", 1800000L)));
        WorkerManager.enqueueWork(app, "Again");
        assertEquals(works.get(0).getId(), WorkManager.getInstance(app).getWorkInfosForUniqueWork("HighWork").get().get(0).getId());
    }

    @Test
    public void exitWorkRunsAsATaskWhenWorkersAreOff() throws Exception {
        Context app = AppContextHolder.getContext();
        assertFalse(pageRecorded("worker-EXIT"));

        WorkerManager.enqueueExitWork(app, "EXIT"); // off_worker_back defaults to true

        assertTrue(await(() -> pageRecorded("worker-EXIT")));
    }
}
