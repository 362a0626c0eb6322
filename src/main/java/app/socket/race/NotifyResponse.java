/*
 * Replays a successful open and its handshake response to each listener of a RaceSocket, naming
 * the RaceSocket so race listeners can find the candidate.
 */
package app.socket.race;

import okhttp3.WebSocketListener;
import okhttp3.Response;

class NotifyResponse implements Runnable {
    final Response response;
    final RaceSocket outer;

    NotifyResponse(RaceSocket socket, Response response) {
        this.outer = socket;
        this.response = response;
    }

    @Override
    public void run() {
        for (WebSocketListener listener : outer.mListeners) {
            listener.onOpen(outer, response);
        }
    }
}
