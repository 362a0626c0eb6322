package app.socket.race;

import ia.aa_2;
import ia.m_2;

class NotifyFailure implements Runnable {
    final RaceSocket outer;
    final Throwable t;
    final m_2 response;

    NotifyFailure(RaceSocket socket, Throwable t, m_2 response) {
        this.outer = socket;
        this.t = t;
        this.response = response;
    }

    @Override
    public void run() {
        for (aa_2 listener : outer.mListeners) {
            listener.a(outer, t, response);
        }
    }
}
