package app.exchange;

import android.util.Log;

import ia.A_2;
import ia.w_2;

import java.io.IOException;

import util.Strings;

class HttpFailureLogger implements w_2 {
    final LinkHandler handler;

    HttpFailureLogger(LinkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void a(A_2 call, IOException e) {
        Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") + e.getMessage());
    }

    @Override
    public void a(A_2 call, ia.m_2 response) throws IOException {
        Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""));
    }
}
