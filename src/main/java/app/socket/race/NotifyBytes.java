package app.socket.race;

import ia.aa_2;

import na.s_2;

class NotifyBytes implements Runnable {
    final RaceSocket outer;
    final s_2 bytes;

    NotifyBytes(RaceSocket socket, s_2 bytes) {
        this.outer = socket;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        for (aa_2 listener : outer.mListeners) {
            listener.a(outer, bytes);
        }
    }
}
