/*
 * Base of a connection race. connection() turns the manager's URLs into candidates ranked by their
 * saved weight history, and subclasses then open sockets and take the first to connect as winner.
 * Each candidate also holds a fresh weight entry that the race can set to score this run.
 */
package app.socket.race;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Race {
    protected final RaceManager manager;
    protected boolean finished = false;
    Race.Candidate winner;
    protected Candidate[] candidates;

    Race(RaceManager manager) {
        this.manager = manager;
    }

    protected void checkAllFailed() {
        int failureCount = 0;
        for (int i = 0; i < candidates.length; i++) {
            Candidate value = candidates[i];
            if (value == null) continue;

            // Slots with no socket yet, as in a staggered race, and slots nulled after a win are
            // not counted. Failure is reported only when every slot holds a closed or failed
            // socket.
            if (value.socket != null && (
                    value.socket.getState() == RaceSocket.State.FAILURE
                            || value.socket.getState() == RaceSocket.State.CLOSED)
            ) {
                failureCount += 1;
            }
        }

        if (failureCount == candidates.length) {
            manager.onFailure(this);
        }
    }

    public void connection() {
        String[] urls = manager.urls;

        List<Candidate> candidates = new ArrayList<>();
        for (String url : urls) {
            Candidate candidate = new Candidate();
            candidate.url = url;
            // Example: a saved history of [5, 3] gives 8. addWeight then appends a new entry at 0,
            // which this race may set later.
            candidate.weight = manager.totalWeight(url);
            candidate.weightHolder = manager.addWeight(url);
            candidates.add(candidate);
        }

        Collections.sort(candidates, new CandidateComparator(this));

        this.candidates = new Candidate[urls.length];
        candidates.toArray(this.candidates);
    }

    abstract String getName();

    class Candidate {
        String url;
        RaceSocket socket;
        public int weight;
        public int startIndex;
        public RaceManager.Weight weightHolder;
        public int arrivalOrder;
    }
}
