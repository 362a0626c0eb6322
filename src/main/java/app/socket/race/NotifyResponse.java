package app.socket.race;

import ia.aa_2;
import ia.m_2;

class NotifyResponse implements Runnable {
    final m_2 response;
    final RaceSocket outer;

    NotifyResponse(RaceSocket socket, m_2 response) {
        this.outer = socket;
        this.response = response;
    }

    @Override
    public void run() {
        for (aa_2 listener : outer.mListeners) {
            listener.a(outer, response);
        }
    }
}
