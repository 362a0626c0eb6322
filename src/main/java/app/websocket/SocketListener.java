/*
 * Receives the socket callbacks, which OkHttp delivers on its own threads, logs them, and posts
 * each one as a task on the client's main-looper handler, so the client's abstract callbacks run
 * there. Both closing and closed end in onClosed with state CLOSED. A binary frame reaches
 * onBinaryMessage. A failure becomes a text-message callback carrying a decoded string, with no
 * state change. Text frames are only logged.
 */
package app.websocket;

import android.util.Log;

import androidx.annotation.Nullable;

import strings.StringDecoder;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.Response;

import okio.ByteString;

class SocketListener extends WebSocketListener {
    final WebSocketClient webSocketClient;

    SocketListener(WebSocketClient webSocketClient) {
        this.webSocketClient = webSocketClient;
    }

    @Override
    public void onClosing(WebSocket socket, int i, String str) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, "") + i + StringDecoder.e(new byte[]{}, "") + str);
        // The peer's close request already fires onClosed with the peer's code and reason; when
        // onClosed arrives later, it posts another task that does the same.
        this.webSocketClient.getHandler().post(new ClosedTask(this, i, str));
    }

    @Override
    public void onClosed(WebSocket socket, int i, String str) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, "") + i + StringDecoder.e(new byte[]{}, "") + str);
        this.webSocketClient.getHandler().post(new ClosingTask(this, i, str));
    }

    @Override
    public void onOpen(WebSocket socket, Response response) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, "") + this.webSocketClient.mUrl);
        // message() is the status text of the HTTP upgrade response.
        Log.v(StringDecoder.e(new byte[]{}, ""), response.message());
        this.webSocketClient.getHandler().post(new OpenTask(this));
    }

    /**
     * Text frames stop here and never reach onTextMessage.
     */
    @Override
    public void onMessage(WebSocket socket, String str) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        Log.v(StringDecoder.e(new byte[]{}, ""), str);
    }

    @Override
    public void onMessage(WebSocket socket, ByteString byteString) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        // Concatenating with an empty string logs the ByteString's toString form, not the raw
        // bytes.
        Log.v(StringDecoder.e(new byte[]{}, ""), byteString + "");
        this.webSocketClient.getHandler().post(new BinaryMessageTask(this, byteString));
    }

    @Override
    public void onFailure(WebSocket socket, Throwable th, @Nullable Response response) {
        Log.v(StringDecoder.e(new byte[]{}, ""), StringDecoder.e(new byte[]{}, ""));
        // The throwable and the response are dropped. The client sees only onTextMessage with a
        // fixed string, and the state stays as it was, for example CONNECTING (65) if the
        // handshake failed.
        this.webSocketClient.getHandler().post(new TextMessageTask(this));
    }
}
