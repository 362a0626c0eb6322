package app.websocket;

import android.os.Handler;
import android.os.Looper;

import strings.StringDecoder;

import ia.O_2;
import ia.S_2;
import ia.aa_2;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import na.s_2;

public abstract class WebSocketClient {
    private final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final aa_2 listener = new SocketListener(this);
    private final String TAG = StringDecoder.e(new byte[]{}, "");
    private O_2 call;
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

    final void setState(int i) {
        this.mState = i;
    }

    public void close() {
        O_2 current = this.call;
        if (current != null) {
            try {
                current.cancel();
            } catch (Exception unused) {
            }
            setState(67);
        }
    }

    public void connect() {
        O_2 previous = this.call;
        this.mState = 65;
        S_2 client = new S_2().newBuilder().pingInterval(60, TimeUnit.SECONDS).connectTimeout(15, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        ia.d_2 request = new ia.d_2.a_2().url(this.mUrl).build();
        this.call = client.a(request, this.listener);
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
            if (this.call.c(s_2.of(bytes))) {
                return true;
            }
            return false;
        } catch (Exception unused) {
        }
        return false;
    }
}
