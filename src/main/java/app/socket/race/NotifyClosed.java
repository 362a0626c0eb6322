/*
 * Replays a finished close, with its code and reason, to each listener of a RaceSocket, naming the
 * RaceSocket so listeners can match a candidate.
 */
package app.socket.race;

import okhttp3.WebSocketListener;

class NotifyClosed implements Runnable {
    final RaceSocket outer;
    final int code;
    final String reason;

    NotifyClosed(RaceSocket socket, int code, String reason) {
        this.outer = socket;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public void run() {
        for (WebSocketListener listener : outer.mListeners) {
            listener.onClosed(outer, code, reason);
        }
    }
}
