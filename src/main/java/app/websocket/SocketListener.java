package app.websocket;

import android.util.Log;

import strings.StringDecoder;

import ia.O_2;
import ia.aa_2;
import ia.m_2;

import na.s_2;

class SocketListener extends aa_2 {
    final WebSocketClient webSocketClient;

    SocketListener(WebSocketClient webSocketClient) {
        this.webSocketClient = webSocketClient;
    }

    @Override
    public void a(O_2 socket, int i, String str) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, "") + i + StringDecoder.e(new byte[]{}, "") + str);
        this.webSocketClient.getHandler().post(new ClosedTask(this, i, str));
    }

    @Override
    public void b(O_2 socket, int i, String str) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, "") + i + StringDecoder.e(new byte[]{}, "") + str);
        this.webSocketClient.getHandler().post(new ClosingTask(this, i, str));
    }

    @Override
    public void a(O_2 socket, m_2 response) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, "") + this.webSocketClient.mUrl);
        Log.v(StringDecoder.e(new byte[]{}, ""), response.message());
        this.webSocketClient.getHandler().post(new OpenTask(this));
    }

    @Override
    public void a(O_2 socket, String str) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        Log.v(StringDecoder.e(new byte[]{}, ""), str);
    }

    @Override
    public void a(O_2 socket, s_2 byteString) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        Log.v(StringDecoder.e(new byte[]{}, ""), byteString + "");
        this.webSocketClient.getHandler().post(new BinaryMessageTask(this, byteString));
    }

    @Override
    public void a(@Ih.d_2 O_2 socket, @Ih.d_2 Throwable th, @Ih.e_2 m_2 response) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        this.webSocketClient.getHandler().post(new TextMessageTask(this));
    }
}
