package app.socket.race;

import androidx.annotation.Nullable;

import ia.O_2;
import ia.aa_2;
import ia.m_2;

class InitialRaceListener extends aa_2 {
    final InitialRace outer;

    InitialRaceListener(InitialRace race) {
        this.outer = race;
    }

    @Override
    public void a(O_2 webSocket, m_2 response) {

        for (int i = 0; i < outer.candidates.length; i++) {
            Race.Candidate candidate = outer.candidates[i];

            if (candidate == null) continue;
            if (candidate.socket == null) continue;

            if (candidate.socket == webSocket) {
                outer.finishedCount += 1;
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
    public void b(O_2 webSocket, int code, String reason) {
        outer.updateState();
        outer.checkAllFailed();
    }

    @Override
    public void a(O_2 webSocket, Throwable t, @Nullable m_2 response) {
        outer.updateState();
        outer.checkAllFailed();
    }
}
