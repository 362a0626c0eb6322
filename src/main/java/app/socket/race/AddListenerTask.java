/*
 * Registers a listener on a RaceSocket when run from that socket's handler, skipping one already
 * present so each listener gets each event once.
 */
package app.socket.race;

import okhttp3.WebSocketListener;

class AddListenerTask implements Runnable {
    final RaceSocket outer;
    final WebSocketListener listener;

    AddListenerTask(RaceSocket socket, WebSocketListener listener) {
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
