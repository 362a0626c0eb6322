package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ad.loader.CloudConfigManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper (its clock advancing) while the local server answers on its threads. */
public final class Pump {

    private Pump() {
    }

    /** Pumps until the condition holds or timeoutMs of real time pass; returns the condition. */
    public static boolean until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Pulls the cloud config, waiting up to 15 s for a background sync of the loader ("start_load") to free the sync lock. */
    public static boolean pullConfig(Context app) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!CloudConfigManager.getInstance().doSync(app, "test", true)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /** The game server's websocket URL on the local server. */
    public static String gameUrl() {
        return "ws://127.0.0.1:" + LocalServer.getInstance().getPort() + GameServer.PATH + "/";
    }
}
