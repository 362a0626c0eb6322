package app.socket.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import server.GameServer;
import server.LocalServer;
import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class RaceManagerTest {

    private static final String DEAD = "ws://127.0.0.1:1/game/";

    static class Result implements RaceManager.RaceCallback {
        final List<RaceSocket> winners = new ArrayList<>();
        int allFailed;

        @Override
        public void onResult(RaceSocket webSocket, Response response) {
            winners.add(webSocket);
        }

        @Override
        public void onAllFailed() {
            allFailed++;
        }
    }

    /** Of the sockets raced, the one that opens wins; the race ends once for both a first and a later race. */
    @Test
    public void firstSocketToOpenWins() {
        for (int race = 0; race < 2; race++) {
            Result result = new Result();
            RaceManager.getInstance().startRace(new String[]{DEAD, Pump.gameUrl()}, result);
            assertTrue(Pump.until(() -> !result.winners.isEmpty(), 10000));
            Pump.until(() -> false, 300);
            assertEquals(1, result.winners.size());
            assertEquals(Pump.gameUrl(), result.winners.get(0).getUrl());
            assertEquals(RaceSocket.State.CONNECTED, result.winners.get(0).getState());
            assertEquals(0, result.allFailed);
            result.winners.get(0).cancel();
        }
    }

    /** When no socket opens, the caller is told that all failed. */
    @Test
    public void allFailedWhenNoSocketOpens() {
        Result result = new Result();
        RaceManager.getInstance().startRace(new String[]{DEAD, "ws://127.0.0.1:2/game/"}, result);
        assertTrue(Pump.until(() -> result.allFailed > 0, 10000));
        assertTrue(result.winners.isEmpty());
    }

    /**
     * The first race (the one at start) keeps the socket that opened when the server accepts late and the
     * busy main thread handles the other socket's failure before that open.
     */
    @Test
    public void firstRaceKeepsTheOpenSocketWhenAFailureIsHandledFirst() throws InterruptedException {
        LocalServer.getInstance().route("/late", request -> new MockResponse()
                .setHeadersDelay(200, TimeUnit.MILLISECONDS).withWebSocketUpgrade(GameServer.getInstance()));
        String late = Pump.gameUrl().replace(GameServer.PATH, "/late");
        List<Object> open = new ArrayList<>(GameServer.getInstance().sockets());
        Result result = new Result();
        new RaceManager().startRace(new String[]{DEAD, late}, result);
        for (int i = 0; i < 1000 && open.containsAll(GameServer.getInstance().sockets()); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300); // the client's open arrives while the main thread is still busy
        assertTrue(Pump.until(() -> !result.winners.isEmpty(), 10000));
        assertEquals(late, result.winners.get(0).getUrl());
        assertEquals(RaceSocket.State.CONNECTED, result.winners.get(0).getState());
        result.winners.get(0).cancel();
    }
}
