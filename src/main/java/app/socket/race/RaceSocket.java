/*
 * Wraps an OkHttp WebSocket and acts as its own listener. It records the connection state from
 * OkHttp callbacks and re-posts each event through getHandler() to a list of registered listeners,
 * handing them the RaceSocket itself rather than the inner socket. Sending and closing go to the
 * inner socket. cancel and recycle first empty the listener list, so race listeners stop getting
 * events from that socket.
 */
package app.socket.race;

import androidx.annotation.Nullable;

import okhttp3.WebSocket;
import okhttp3.OkHttpClient;
import okhttp3.WebSocketListener;
import okhttp3.Request;
import okhttp3.Response;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

public class RaceSocket extends WebSocketListener implements WebSocket {
    /**
     * Each socket starts as CONNECTING and moves to CONNECTED, CLOSED or FAILURE only through the
     * OkHttp callbacks below.
     */
    public interface State {
        int CONNECTING = 48;
        int CONNECTED = 64;
        int CLOSED = 80;
        int FAILURE = 96;
    }

    private final WebSocket socket;

    /**
     * Changed by AddListenerTask and clearListeners, and walked by each Notify task.
     */
    final List<WebSocketListener> mListeners = new LinkedList<>();
    private final String mUrl;
    private int mState = State.CONNECTING;

    public RaceSocket(String url, WebSocketListener listener) {
        mUrl = url;
        mState = State.CONNECTING;
        // Registration goes through the same handler before the socket is created, so it is queued
        // ahead of any event notice from this socket.
        addListener(listener);

        // Each RaceSocket builds its own client: it pings every 60 s, stops trying to connect
        // after 15 s and retries when a connection fails.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .pingInterval(60L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        Request request = new Request.Builder().url(url).build();
        // OkHttp starts connecting right away and reports to this object's callbacks.
        socket = client.newWebSocket(request, this);
    }

    @Override
    public boolean send(String text) {
        return socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return socket.send(bytes);
    }

    @Override
    public void cancel() {
        try {
            // Clearing first means notices still queued for this socket reach no listener.
            clearListeners();
            if (this.socket != null)
                this.socket.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean close(int code, String reason) {
        return this.socket.close(code, reason);
    }

    @Override
    public Request request() {
        return null;
    }

    @Override
    public long queueSize() {
        return 0;
    }

    public int getState() {
        return mState;
    }

    public String getUrl() {
        return mUrl;
    }

    public void recycle() {
        try {
            clearListeners();
            if (this.socket != null)
                this.socket.cancel();
        } catch (Exception ignore) {
        }
    }

    public void clearListeners() {
        try {
            mListeners.clear();
        } catch (Exception e) {
        }
    }

    public void addListener(WebSocketListener listener) {
        com.unity3d.sdk.core.h_2.getHandler().post(new AddListenerTask(this, listener));
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // The state is set before posting, so listeners already see CONNECTED when they are
        // notified; InitialRace's updateState counts such sockets.
        mState = State.CONNECTED;
        // notify self listeners
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyResponse(this, response));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyMessage(this, text));
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyBytes(this, bytes));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Closing leaves the state unchanged; only onClosed and onFailure end it.
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyClosing(this, code, reason));
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // CLOSED and FAILURE are the two states that checkAllFailed counts as lost.
        mState = State.CLOSED;
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyClosed(this, code, reason));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        mState = State.FAILURE;
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyFailure(this, t, response));
    }

}
