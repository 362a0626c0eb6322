package app.socket.race;

import ia.aa_2;

class NotifyMessage implements Runnable {
    final RaceSocket outer;
    final String text;

    NotifyMessage(RaceSocket socket, String text) {
        this.outer = socket;
        this.text = text;
    }

    @Override
    public void run() {
        for (aa_2 listener : outer.mListeners) {
            listener.a(outer, text);
        }
    }
}
