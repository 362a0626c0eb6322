package ads.pomelo;

import android.util.Log;

import app.protocol.HandlerNames;

import events.EventBus;

import java.nio.ByteBuffer;

import net.welrolor.RequestInfo;

import okio.ByteString;

import socket.MessageClient;

/**
 * Owns the socket's protocol client (socket.MessageClient): hands it the bytes that SocketConnection
 * receives, starts its handshake when a socket opens, and tells it of errors and closes. An open socket is
 * event 1 on the event bus (SessionManager then logs in); the IAP and subscription pushes go out as event 16
 * (PurchaseManager), the other server pushes as event 9 (MessageRouter).
 */
public class PomeloManager {

    private static final String TAG = "PomeloManager";

    private static final String[] PUSH_ROUTES = {
            HandlerNames.NOTIFY_USER_INFO, HandlerNames.NOTIFY_USER_EXCHANGE,
            HandlerNames.NOTIFY_USER_IAP, HandlerNames.NOTIFY_USER_SUBSCRIBE};

    private static PomeloManager INSTANCE;

    private MessageClient client;

    public static synchronized PomeloManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PomeloManager();
        }
        return INSTANCE;
    }

    public synchronized void init() {
        if (client != null) {
            return;
        }
        client = new MessageClient();
        for (String route : PUSH_ROUTES) {
            client.registerRouteHandler(route, packet -> {
                RequestInfo info = new RequestInfo();
                info.route = packet.getRoute();
                info.clientId = packet.getJson() != null ? packet.getJson().toString() : null;
                EventBus.getInstance().dispatch(route.equals(HandlerNames.NOTIFY_USER_IAP)
                        || route.equals(HandlerNames.NOTIFY_USER_SUBSCRIBE) ? 16 : 9, info);
            });
        }
        client.setErrorListener(message -> Log.w(TAG, "socket error " + message));
        client.setSessionListener(() -> Log.w(TAG, "kicked by the server"));
        client.setConnectionListener((code, reason) -> Log.v(TAG, "closed " + code + " " + reason));
    }

    public MessageClient getClient() {
        init();
        return client;
    }

    /** A socket has opened: handshake, then the socket counts as open for the session. */
    public void startClient() {
        getClient().sendHandshake();
        EventBus.getInstance().dispatch(1, null);
    }

    /** Bytes received on the socket. */
    public void sendPacket(ByteString bytes) {
        getClient().onMessage(ByteBuffer.wrap(bytes.toByteArray()));
    }

    /** The socket failed. */
    public void sendMessage(String message) {
        getClient().reportError(message);
        getClient().close();
    }

    /** The socket closed. */
    public void sendEvent(int code, String reason) {
        getClient().notifyClose(code, reason);
        getClient().close();
    }
}
