/*
 * Reacts to socket events of an InitialRace, where every candidate connects at once. Each open
 * records its arrival order, and the first open becomes the winner and is reported to the manager.
 * Every open, close or failure re-runs the race's updateState, and closes and failures also check
 * whether all candidates failed.
 */
package app.socket.race;

import androidx.annotation.Nullable;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.Response;

class InitialRaceListener extends WebSocketListener {
    final InitialRace outer;

    InitialRaceListener(InitialRace race) {
        this.outer = race;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {

        for (int i = 0; i < outer.candidates.length; i++) {
            Race.Candidate candidate = outer.candidates[i];

            if (candidate == null) continue;
            if (candidate.socket == null) continue;

            // Matching by identity works because RaceSocket hands listeners itself, not the inner
            // OkHttp socket.
            if (candidate.socket == webSocket) {
                outer.finishedCount += 1;
                // The counter is pre-incremented, so the first opener gets 1, the second 2, and so
                // on.
                candidate.arrivalOrder = outer.arrivalCounter += 1;

                if (!outer.finished) {
                    outer.finished = true;
                    outer.winner = candidate;
                    // detach the race listener from the winning socket
                    try {
                        ((RaceSocket) webSocket).clearListeners();
                    } catch (Exception ignore) {
                    }
                    outer.manager.onResult(outer, (RaceSocket) webSocket, response);
                }
            }
        }

        outer.updateState();
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        outer.updateState();
        outer.checkAllFailed();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        outer.updateState();
        outer.checkAllFailed();
    }
}
