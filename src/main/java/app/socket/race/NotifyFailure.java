/*
 * Replays a connection failure, with its cause and any response, to each listener of a RaceSocket,
 * naming the RaceSocket so listeners can match a candidate.
 */
package app.socket.race;

import okhttp3.WebSocketListener;
import okhttp3.Response;

class NotifyFailure implements Runnable {
    final RaceSocket outer;
    final Throwable t;
    final Response response;

    NotifyFailure(RaceSocket socket, Throwable t, Response response) {
        this.outer = socket;
        this.t = t;
        this.response = response;
    }

    @Override
    public void run() {
        for (WebSocketListener listener : outer.mListeners) {
            listener.onFailure(outer, t, response);
        }
    }
}
