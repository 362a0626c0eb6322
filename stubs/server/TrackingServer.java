/*
 * Stand-in for the ad tracking servers (the click, impression and show urls of an ad, and the CPI
 * report urls). Those servers can't be had here: this is their plain replacement on the LocalServer, at
 * "/track": each GET is taken (200) and kept in the LocalServer's received requests. failNext(n) makes the
 * next n requests fail (503), as an unreachable tracker would, so the senders' retries can be seen.
 */
package server;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TrackingServer {

    public static final String PATH = "/track";

    private static final TrackingServer INSTANCE = new TrackingServer();

    private final AtomicInteger failures = new AtomicInteger();

    private TrackingServer() {
    }

    public static TrackingServer getInstance() {
        return INSTANCE;
    }

    /** Adds the "/track" route to the local server. */
    public static void register(LocalServer server) {
        server.route(PATH, INSTANCE::answer);
    }

    /** The next n tracking requests fail. */
    public void failNext(int n) {
        failures.set(n);
    }

    private MockResponse answer(RecordedRequest request) {
        if (failures.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
            return new MockResponse().setResponseCode(503);
        }
        return new MockResponse().setResponseCode(200).setBody("ok");
    }
}
