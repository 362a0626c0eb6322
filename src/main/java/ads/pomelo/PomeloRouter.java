package ads.pomelo;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import net.welrolor.RequestInfo;

import socket.MessageCallback;

/**
 * Sends a request object as JSON on a route of the game-server socket and hands the answer (route and
 * JSON text) to the callback on the main thread.
 */
public class PomeloRouter {

    private static final PomeloRouter INSTANCE = new PomeloRouter();

    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PomeloRouter getInstance() {
        return INSTANCE;
    }

    public boolean sendRequest(String route, Object request, MessageCallback callback) {
        return sendRequest(route, request, callback, false);
    }

    /** The login passes false as the last argument; nothing reads it. */
    public boolean sendRequest(String route, Object request, MessageCallback callback, boolean unused) {
        String data = request instanceof String ? (String) request : gson.toJson(request);
        return PomeloManager.getInstance().getClient().sendRequest(route, data, packet -> {
            if (callback == null) {
                return;
            }
            RequestInfo info = new RequestInfo();
            info.route = packet.getRoute();
            info.clientId = packet.getJson() != null ? packet.getJson().toString() : null;
            handler.post(() -> callback.onResponse(info));
        });
    }
}
