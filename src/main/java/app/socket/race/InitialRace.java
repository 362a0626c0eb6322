package app.socket.race;

import okhttp3.WebSocketListener;

public class InitialRace extends Race {
    int finishedCount;
    int arrivalCounter = 0;
    private boolean done;
    WebSocketListener listener = new InitialRaceListener(this);

    InitialRace(RaceManager manager) {
        super(manager);
    }

    final void updateState() {
        if (done) return;

        // count connecting connection, and an open one while no winner is taken yet
        int connecting = 0;
        for (Candidate candidate : candidates) {
            if (candidate.socket.getState() == RaceSocket.State.CONNECTING
                    || (candidate.socket.getState() == RaceSocket.State.CONNECTED && winner == null)) {
                connecting += 1;
            }
        }

        if ((finished && connecting <= 1)
                || connecting == 0) {
            done = true;

            // update the weights and cancel every socket but the winner
            for (Candidate candidate : candidates) {

                // weight by arrival order, skipping those that never connected and the last to arrive
                if (candidate.arrivalOrder != 0
                        && candidate.arrivalOrder != candidates.length) {
                    int weight = candidates.length * 2
                            - candidate.arrivalOrder
                            - finishedCount
                            - 1;
                    candidate.weightHolder.setWeight(weight);
                }

                if (candidate != winner)
                    candidate.socket.cancel();
            }

            // save weight list
            manager.saveWeights();
        }
    }

    @Override
    public void connection() {
        super.connection();
        for (Candidate value : candidates) {
            value.socket = new RaceSocket(value.url, listener);
        }
    }

    @Override
    String getName() {
        return Strings.StringDecoder.decode(new byte[]{}, "");
    }
}
