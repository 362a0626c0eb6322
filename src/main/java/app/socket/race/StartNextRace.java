/*
 * Starts the candidate at the race's current index and, unless that was the last one, schedules
 * itself for the next.
 */
package app.socket.race;

class StartNextRace implements Runnable {
    final StaggeredRace outer;

    StartNextRace(StaggeredRace race) {
        this.outer = race;
    }

    @Override
    public void run() {
        if (outer.index > outer.candidates.length - 1) {
            return;
        }
        Race.Candidate candidate = outer.candidates[outer.index];
        candidate.startIndex = outer.index;
        candidate.socket = new RaceSocket(candidate.url, outer.listener);

        if (outer.index >= outer.candidates.length - 1) {
            return;
        }
        outer.index++;
        // The delay grows with the new index: after slot 0 the next start waits 2 s, and after
        // slot 1 it waits another 3 s.
        outer.mHandler.postDelayed(outer.mRunnable, (1 + outer.index) * 1000L);
    }
}
