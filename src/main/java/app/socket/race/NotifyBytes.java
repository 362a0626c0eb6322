/*
 * Delivers a binary message received by a RaceSocket to each registered listener, naming the
 * RaceSocket itself as the source socket.
 */
package app.socket.race;

import okhttp3.WebSocketListener;

import okio.ByteString;

class NotifyBytes implements Runnable {
    final RaceSocket outer;
    final ByteString bytes;

    NotifyBytes(RaceSocket socket, ByteString bytes) {
        this.outer = socket;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        for (WebSocketListener listener : outer.mListeners) {
            listener.onMessage(outer, bytes);
        }
    }
}
