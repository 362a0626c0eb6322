/*
 * Delivers a text message received by a RaceSocket to each registered listener, naming the
 * RaceSocket itself as the source socket.
 */
package app.socket.race;

import okhttp3.WebSocketListener;

class NotifyMessage implements Runnable {
    final RaceSocket outer;
    final String text;

    NotifyMessage(RaceSocket socket, String text) {
        this.outer = socket;
        this.text = text;
    }

    @Override
    public void run() {
        for (WebSocketListener listener : outer.mListeners) {
            listener.onMessage(outer, text);
        }
    }
}
