package app.socket.race;

import ia.aa_2;

class AddListenerTask implements Runnable {
    final RaceSocket outer;
    final aa_2 listener;

    AddListenerTask(RaceSocket socket, aa_2 listener) {
        this.outer = socket;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (outer.mListeners.contains(listener))
            return;
        outer.mListeners.add(listener);
    }
}
