/*
 * Ends a staggered race on the first socket to open. It stops further starts, keeps the opener as
 * winner, cancels and drops every other started socket, scores the winner, saves weights and
 * reports the result. Closes and failures only check whether all candidates failed.
 */
package app.socket.race;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.Response;

class StaggeredRaceListener extends WebSocketListener {
    final StaggeredRace outer;

    StaggeredRaceListener(StaggeredRace outer) {
        this.outer = outer;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (outer.finished) return;
        outer.finished = true;
        outer.mHandler.removeCallbacks(outer.mRunnable);

        for (int i = 0; i < outer.candidates.length; i++) {
            Race.Candidate candidate = outer.candidates[i];

            if (candidate == null) continue;
            // Candidates not started yet have no socket and are left untouched.
            if (candidate.socket == null) continue;

            if (candidate.socket == webSocket) {
                // Winner scoring: a candidate started in slot 2 gets 2 * 3 - 1 = 5, while the
                // first started, slot 0, keeps its new entry at 0.
                outer.winner = candidate;
                // weight
                if (candidate.startIndex != 0)
                    candidate.weightHolder.setWeight(candidate.startIndex * 3 - 1);
            } else {
                candidate.socket.cancel();
                // cancelled losers are no longer counted by checkAllFailed
                outer.candidates[i] = null;
            }
        }

        outer.manager.saveWeights();
        try {
            if (webSocket instanceof RaceSocket)
                ((RaceSocket) webSocket).clearListeners();
        } catch (Exception ignore) {
        }
        outer.manager.onResult(outer, (RaceSocket) webSocket, response);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        outer.checkAllFailed();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        outer.checkAllFailed();
    }
}
