package app.socket.race;

import ia.O_2;
import ia.aa_2;
import ia.m_2;

class StaggeredRaceListener extends aa_2 {
    final StaggeredRace outer;

    StaggeredRaceListener(StaggeredRace outer) {
        this.outer = outer;
    }

    @Override
    public void a(O_2 webSocket, m_2 response) {
        if (outer.finished) return;
        outer.finished = true;
        outer.mHandler.removeCallbacks(outer.mRunnable);

        for (int i = 0; i < outer.candidates.length; i++) {
            Race.Candidate candidate = outer.candidates[i];

            if (candidate == null) continue;
            if (candidate.socket == null) continue;

            if (candidate.socket == webSocket) {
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
    public void b(O_2 webSocket, int code, String reason) {
        outer.checkAllFailed();
    }

    @Override
    public void a(O_2 webSocket, Throwable t, m_2 response) {
        outer.checkAllFailed();
    }
}
