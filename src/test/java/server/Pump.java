package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

    /** The game server's websocket URL on the local server. */
    public static String gameUrl() {
        return "ws://127.0.0.1:" + LocalServer.getInstance().getPort() + GameServer.PATH + "/";
    }
}
