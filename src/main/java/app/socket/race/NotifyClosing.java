package app.socket.race;

import ia.aa_2;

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
        for (aa_2 listener : outer.mListeners) {
            listener.a(outer, code, reason);
        }
    }
}
