package app.socket.race;

import androidx.annotation.Nullable;

import ia.O_2;
import ia.S_2;
import ia.aa_2;
import ia.d_2;
import ia.m_2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import na.s_2;

public class RaceSocket extends aa_2 implements O_2 {
    public interface State {
        int CONNECTING = 48;
        int CONNECTED = 64;
        int CLOSED = 80;
        int FAILURE = 96;
    }

    private final O_2 socket;

    final List<aa_2> mListeners = new LinkedList<>();
    private final String mUrl;
    private int mState = State.CONNECTING;

    public RaceSocket(String url, aa_2 listener) {
        mUrl = url;
        mState = State.CONNECTING;
        addListener(listener);

        S_2 client = new S_2()
                .newBuilder()
                .pingInterval(60L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        d_2 request = new d_2.a_2().url(url).build();
        socket = client.a(request, this);
    }

    @Override
    public boolean send(String text) {
        return socket.send(text);
    }

    @Override
    public boolean c(s_2 bytes) {
        return socket.c(bytes);
    }

    @Override
    public void cancel() {
        try {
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
    public d_2 request() {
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

    public void addListener(aa_2 listener) {
        com.unity3d.sdk.core.h_2.getHandler().post(new AddListenerTask(this, listener));
    }

    @Override
    public void a(O_2 webSocket, m_2 response) {
        mState = State.CONNECTED;
        // notify self listeners
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyResponse(this, response));
    }

    @Override
    public void a(O_2 webSocket, String text) {
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyMessage(this, text));
    }

    @Override
    public void a(O_2 webSocket, s_2 bytes) {
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyBytes(this, bytes));
    }

    @Override
    public void a(O_2 webSocket, int code, String reason) {
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyClosing(this, code, reason));
    }

    @Override
    public void b(O_2 webSocket, int code, String reason) {
        mState = State.CLOSED;
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyClosed(this, code, reason));
    }

    @Override
    public void a(O_2 webSocket, Throwable t, @Nullable m_2 response) {
        mState = State.FAILURE;
        com.unity3d.sdk.core.h_2.getHandler().post(new NotifyFailure(this, t, response));
    }

}
