/*
 * Replays a close handshake in progress, with its code and reason, to each listener of a
 * RaceSocket, naming the RaceSocket as the socket.
 */
package app.socket.race;

import okhttp3.WebSocketListener;

class NotifyClosing implements Runnable {
    final RaceSocket outer;
    final int code;
    final String reason;

    NotifyClosing(RaceSocket socket, int code, String reason) {
        this.outer = socket;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public void run() {
        for (WebSocketListener listener : outer.mListeners) {
            listener.onClosing(outer, code, reason);
        }
    }
}
