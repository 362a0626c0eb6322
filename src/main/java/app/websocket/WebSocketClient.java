/*
 * Base class that opens an OkHttp web socket to the URL given at construction, tracks a numeric
 * connection state, and gives subclasses open, close, text and binary callbacks on the main thread
 * through one handler. connect sets CONNECTING and replaces any earlier socket. The listener's
 * tasks later set CONNECTED or CLOSED, and close cancels the current socket and sets CLOSED.
 * sendBinary queues a frame on the current socket.
 */
package app.websocket;

import android.os.Handler;
import android.os.Looper;

import strings.StringDecoder;

import okhttp3.WebSocket;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocketListener;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

public abstract class WebSocketClient {
    /**
     * Bound to the main looper, so every task the listener posts runs on the main thread.
     */
    private final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * One listener serves every socket this client opens, so callbacks from an earlier socket are
     * not told apart from those of the current one.
     */
    private final WebSocketListener listener = new SocketListener(this);
    private final String TAG = StringDecoder.e(new byte[]{}, "");
    private WebSocket call;
    /**
     * Holds one of the ConnectionState codes; the tasks and close write the literals 66 and 67
     * directly.
     */
    private int mState = ConnectionState.INIT;
    String mUrl = "";

    public interface ConnectionState {
        public static final int CONNECTED = 66;
        public static final int CONNECTING = 65;
        public static final int INIT = 64;
        public static final int CLOSED = 67;
    }

    public abstract void onOpen();

    public abstract void onClosed(int i, String str);

    public abstract void onTextMessage(String str);

    public abstract void onBinaryMessage(ByteBuffer byteBuffer);

    public WebSocketClient(String str) {
        this.mUrl = str;
    }

    /**
     * Package-private, so besides this class only the listener tasks in this package can change
     * the state.
     */
    final void setState(int i) {
        this.mState = i;
    }

    /**
     * Does nothing if connect was never called, which leaves the state at INIT.
     */
    public void close() {
        WebSocket current = this.call;
        if (current != null) {
            try {
                // cancel drops the socket at once without a close handshake; any exception is
                // swallowed, so CLOSED is still set.
                current.cancel();
            } catch (Exception unused) {
            }
            setState(67);
        }
    }

    public void connect() {
        WebSocket previous = this.call;
        this.mState = 65;
        // A new OkHttpClient is built on each connect. It pings every 60 seconds, gives up
        // connecting after 15 seconds, and retries failed connections.
        OkHttpClient client = new OkHttpClient().newBuilder().pingInterval(60, TimeUnit.SECONDS).connectTimeout(15, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        Request request = new Request.Builder().url(this.mUrl).build();
        // The handshake runs asynchronously and this call returns at once; the outcome arrives
        // through the listener.
        this.call = client.newWebSocket(request, this.listener);
        // the new socket is opened before the previous one is cancelled
        if (previous != null) {
            previous.cancel();
        }
    }

    public Handler getHandler() {
        return this.HANDLER;
    }

    public boolean sendBinary(byte[] bytes) {
        try {
            // send returns false when the socket is closing or closed, or when its outgoing queue
            // is full, and the frame is then dropped. Before any connect, call is null and the
            // exception is caught, so the result is false.
            if (this.call.send(ByteString.of(bytes))) {
                return true;
            }
            return false;
        } catch (Exception unused) {
        }
        return false;
    }
}
