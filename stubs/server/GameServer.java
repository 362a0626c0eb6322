/*
 * Stand-in for the game's server (it can't be had here): a websocket endpoint of the local server
 * (LocalServer, path "/game") that speaks the socket protocol the client expects. A frame is one type
 * byte (1 handshake, 2 handshake ack, 3 heartbeat, 4 data, 5 kick), a three-byte length and the body;
 * a data body is a packet: a flag byte (message type << 1), a varint request id, then JSON. Request routes
 * arrive empty (the client's route names are hidden strings), so each request is answered from what it
 * sends: a login (device and identifiers) gets the player's id, token and start mode; a catalog query
 * (skus) the product catalog; an order (catalogId) a new order; a receipt (data.receipt) is refused, as
 * no store here pays; a delivered order (id) is acknowledged; an exchange query (keys) the exchange
 * items, an exchange-record query the player's records; an exchange event (eventId) is recorded.
 * push(route, json) sends a server push (a packet of message type 3 with its route) on the open sockets.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer extends WebSocketListener {

    public static final String PATH = "/game";

    private static final GameServer INSTANCE = new GameServer();

    /** Client version codes below this get the update dialog (start mode 2). */
    public volatile int requiredVersion;
    /** Client version codes below this must update and exit (start mode 3). */
    public volatile int exitBelowVersion;
    /** Where an outdated client is sent. */
    public volatile String updateUrl = "";

    private final AtomicInteger nextUid = new AtomicInteger(1000);
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private final List<JSONObject> records = new CopyOnWriteArrayList<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

    public static GameServer getInstance() {
        return INSTANCE;
    }

    private GameServer() {
    }

    /** The JSON bodies of the requests received so far, oldest first. */
    public List<JSONObject> requests() {
        return requests;
    }

    /** The sockets open now. */
    public List<WebSocket> sockets() {
        return sockets;
    }

    /** Closes every open socket from the server side. */
    public void dropAll() {
        for (WebSocket socket : sockets) {
            socket.close(1001, "server going away");
        }
        sockets.clear();
    }

    /** Sends a server push on every open socket. */
    public void push(String route, JSONObject json) {
        byte[] name = route.getBytes(StandardCharsets.UTF_8);
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[2 + name.length + body.length];
        packet[0] = (byte) (3 << 1);
        packet[1] = (byte) name.length;
        System.arraycopy(name, 0, packet, 2, name.length);
        System.arraycopy(body, 0, packet, 2 + name.length, body.length);
        for (WebSocket socket : sockets) {
            send(socket, 4, packet);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        sockets.add(webSocket);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        sockets.remove(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        sockets.remove(webSocket);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        byte[] frame = bytes.toByteArray();
        if (frame.length < 4) {
            return;
        }
        int type = frame[0] & 0xff;
        int length = ((frame[1] & 0xff) << 16) | ((frame[2] & 0xff) << 8) | (frame[3] & 0xff);
        byte[] body = new byte[Math.min(length, frame.length - 4)];
        System.arraycopy(frame, 4, body, 0, body.length);
        try {
            if (type == 1) {
                JSONObject sys = new JSONObject().put("heartbeat", 30);
                send(webSocket, 1, new JSONObject().put("code", 200).put("sys", sys).toString().getBytes(StandardCharsets.UTF_8));
            } else if (type == 3) {
                send(webSocket, 3, new byte[0]);
            } else if (type == 4) {
                answer(webSocket, body);
            }
        } catch (JSONException e) {
            webSocket.close(1011, String.valueOf(e));
        }
    }

    private static void send(WebSocket webSocket, int type, byte[] body) {
        byte[] frame = new byte[4 + body.length];
        frame[0] = (byte) type;
        frame[1] = (byte) (body.length >> 16);
        frame[2] = (byte) (body.length >> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        webSocket.send(ByteString.of(frame));
    }

    /** Reads a request packet and sends its response packet (type 2) with the same id. */
    private void answer(WebSocket webSocket, byte[] packet) throws JSONException {
        int flag = packet[0] & 0xff;
        int messageType = (flag >> 1) & 7;
        int offset = 1;
        int id = 0;
        if (messageType == 0 || messageType == 2) {
            int shift = 0;
            int b;
            do {
                b = packet[offset++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while (b >= 0x80);
        }
        if (messageType == 0 || messageType == 1 || messageType == 3) {
            if ((flag & 1) != 0) {
                offset += 2;
            } else {
                offset += 1 + (packet[offset] & 0xff);
            }
        }
        String text = new String(packet, offset, packet.length - offset, StandardCharsets.UTF_8);
        JSONObject request = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        requests.add(request);
        if (messageType != 0) {
            return;
        }
        byte[] body = respond(request).toString().getBytes(StandardCharsets.UTF_8);
        byte[] idBytes = varint(id);
        byte[] out = new byte[1 + idBytes.length + body.length];
        out[0] = (byte) (2 << 1);
        System.arraycopy(idBytes, 0, out, 1, idBytes.length);
        System.arraycopy(body, 0, out, 1 + idBytes.length, body.length);
        send(webSocket, 4, out);
    }

    private static byte[] varint(int value) {
        byte[] buffer = new byte[5];
        int n = 0;
        do {
            int b = value & 0x7f;
            value >>>= 7;
            buffer[n++] = (byte) (value != 0 ? b | 0x80 : b);
        } while (value != 0);
        byte[] out = new byte[n];
        System.arraycopy(buffer, 0, out, 0, n);
        return out;
    }

    private static JSONObject ok(Object data) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 0).put("message", "");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private JSONObject respond(JSONObject request) throws JSONException {
        if (request.has("device") || request.has("identifiers")) {
            return login(request);
        }
        if (request.has("skus")) {
            return ok(catalog());
        }
        if (request.has("catalogId")) {
            return ok(new JSONObject().put("orderId", nextOrder.getAndIncrement())
                    .put("catalogId", request.getLong("catalogId")));
        }
        if (request.has("data")) {
            return new JSONObject().put("code", 1).put("message", "receipt not verified: not paid");
        }
        if (request.has("eventId")) {
            JSONObject record = new JSONObject().put("id", records.size() + 1)
                    .put("exchangeItem", exchangeItem(request.getInt("eventId")))
                    .put("amount", 0).put("reference", request.optString("tag")).put("status", 2);
            records.add(record);
            return ok(null);
        }
        if (request.has("keys")) {
            JSONArray items = new JSONArray().put(exchangeItem(1)).put(exchangeItem(2));
            return ok(new JSONObject().put("exchange", items));
        }
        if (request.has("id")) {
            return ok(null);
        }
        return ok(new JSONArray(records));
    }

    private JSONObject login(JSONObject request) throws JSONException {
        long uid = request.optLong("uid", 0) > 0 ? request.getLong("uid") : nextUid.getAndIncrement();
        int version = request.optInt("versionCode");
        int mode = version < exitBelowVersion ? 3 : version < requiredVersion ? 2 : 1;
        JSONObject data = new JSONObject()
                .put("uid", uid)
                .put("token", "token-" + uid)
                .put("info", new JSONObject().put("enabled", true).put("gameId", "game-" + uid))
                .put("mode", new JSONObject().put("mode", mode).put("message", "").put("url", updateUrl));
        return ok(data);
    }

    private static JSONObject catalog() throws JSONException {
        JSONArray subscriptions = new JSONArray()
                .put(new JSONObject().put("id", 2).put("details", new JSONObject().put("sku", "vip_month")));
        JSONArray products = new JSONArray()
                .put(new JSONObject().put("id", 1).put("details", new JSONObject().put("sku", "coins_100")));
        return new JSONObject().put("subscriptions", subscriptions).put("inAppProducts", products);
    }

    private static JSONObject exchangeItem(int id) throws JSONException {
        return new JSONObject().put("id", id).put("type", id == 2 ? 2 : 1).put("entries", new JSONArray());
    }
}
