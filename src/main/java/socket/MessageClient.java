/*
 * Client for a framed socket protocol whose outgoing bytes go through the SocketConnection
 * singleton and whose incoming bytes enter onMessage, which dispatches on the frame type: 1
 * handshake reply, 3 heartbeat, 4 data packet, 5 kick. sendHandshake must come first: it creates
 * the codec and sends a type 1 frame, and the reply stores heartbeat timing, route aliases and
 * body schemas, sends a type 2 frame and starts the heartbeat loop on the main looper. sendRequest
 * numbers each request and records its route and callback by id, and handleResponse uses those
 * records to restore the route, decode the body and call back. The alias and schema tables set
 * during the handshake are shared by the encoding and decoding paths.
 */
package socket;

import api.CardClickCallback;
import api.CardLaunchCallback;
import api.AdManager;
import api.DebugFlags;
import api.AdapterClassMap;
import api.ErrorCallback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.codec.MessageCodec;
import app.connect.SocketConnection;
import net.ixvevel.PacketCodec;
import net.ixvevel.StringCodec;
import util.StringCipher;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageClient {
    /**
     * Created by sendHandshake; applyConfig only pushes schemas into it when it already exists.
     */
    private MessageCodec codec;
    private ErrorCallback errorListener;
    private JsonCallback jsonListener;
    /**
     * Receives the body text of each heartbeat frame through onHeartbeat.
     */
    private DebugFlags dataListener;
    /**
     * Told through onKick when a type 5 frame arrives.
     */
    private CardLaunchCallback sessionListener;
    /**
     * Told through onClose by notifyClose.
     */
    private CardClickCallback connectionListener;
    // 心跳间隔时间，单位毫秒
    private long heartbeatInterval = 0;
    // 心跳超时时间
    private long timeoutMillis = 0;
    // 有效期
    private long expiryTime = 0;
    /**
     * Taken from the handshake config, or 0 when that key is absent.
     */
    private int serverVersion;
    /**
     * Routes whose bodies the codec decodes; when null, every body is parsed as plain JSON text.
     */
    private JSONObject decodeRoutes;
    private boolean recycled = false;
    /**
     * Routes whose outgoing bodies the codec encodes; otherwise the data string is sent as bytes.
     */
    private JSONObject encodeRoutes;
    /**
     * Full route to short alias; buildPacket sends the alias and registerRouteHandler stores
     * handlers under it.
     */
    private JSONObject routeAliases;
    private boolean connected;
    /**
     * Alias back to full route, rebuilt from routeAliases in applyConfig and read by parseBody.
     */
    private JSONObject reverseRouteAliases;
    /**
     * Request id to route, filled by sendRequest, read by parseResponse and dropped by
     * handleResponse.
     */
    private Map<Integer, String> pendingRoutes = new HashMap<>();
    private Map<String, AdapterClassMap> routeHandlers = new HashMap<>();
    /**
     * Request id to the callback for its reply; entries are removed once any packet with that id
     * is handled.
     */
    private Map<Integer, AdapterClassMap> pendingCallbacks = new HashMap<>();
    public static final String KEY_TOKEN = StringCipher.decode(new byte[]{}, "");
    public static final String KEY_SESSION = StringCipher.decode(new byte[]{}, "");
    /**
     * Key of the status code in the handshake reply, read by handleHandshake.
     */
    public static String KEY_CODE = StringCipher.decode(new byte[]{}, "");
    private final String TAG = StringCipher.decode(new byte[]{}, "");

    // 请求id
    private int requestId = 0;
    // 配置信息
    private JSONObject configJson;
    private boolean verboseLogging = false;
    /**
     * Bound to the main looper, so heartbeats are sent on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks in scheduleHeartbeat can cancel the previously
     * posted run.
     */
    private Runnable mRunnable = new HeartbeatTask(this);

    public void setErrorListener(ErrorCallback listener) {
        this.errorListener = listener;
    }

    public ErrorCallback getErrorListener() {
        return this.errorListener;
    }

    public void setConnectionListener(CardClickCallback listener) {
        this.connectionListener = listener;
    }

    public CardClickCallback getConnectionListener() {
        return this.connectionListener;
    }


    public void setJsonListener(JsonCallback listener) {
        this.jsonListener = listener;
    }

    public JsonCallback getJsonListener() {
        return this.jsonListener;
    }

    public DebugFlags getDataListener() {
        return this.dataListener;
    }

    public void setDataListener(DebugFlags listener) {
        this.dataListener = listener;
    }

    public void setSessionListener(CardLaunchCallback listener) {
        this.sessionListener = listener;
    }

    public CardLaunchCallback getSessionListener() {
        return this.sessionListener;
    }


    public boolean isConnected() {
        return this.connected;
    }

    public void setVerboseLogging(boolean paramBoolean) {
        this.verboseLogging = paramBoolean;
    }

    public void notifyClose(int code, String reason) {
        Log.v(this.TAG, StringCipher.decode(new byte[]{}, ""));
        if (this.connectionListener != null)
            this.connectionListener.onClose(code, reason);
    }

    private boolean send(byte[] paramArrayOfByte) {
        return SocketConnection.getInstance().sendBytes(paramArrayOfByte);
    }

    /**
     * Afterwards only the handshake callback checks recycled; the other callbacks are skipped
     * because their fields are now null.
     */
    public void recycle() {
        this.recycled = true;
        this.jsonListener = null;
        this.errorListener = null;
        this.connectionListener = null;
        this.sessionListener = null;
        this.dataListener = null;
        this.pendingCallbacks.clear();
        this.routeHandlers.clear();
    }

    /**
     * Only clears the flag; the heartbeat posts and the socket are left unchanged here.
     */
    public void close() {
        this.connected = false;
    }

    /**
     * The packet is wrapped in a type 4 frame, the same type that onMessage routes to
     * handleResponse.
     */
    public boolean sendPacket(int id, String route, String data) throws Exception {
        byte [] packageData = buildPacket(id, route, data);
        return send(StringCodec.encode(4, packageData));
    }

    /**
     * Example: id 5 and route "a.b" with alias "7" give msgType 0, compressRoute 1 and route "7",
     * while id 0 gives msgType 1; the body codec is chosen by the full route, so it must be picked
     * before the alias replaces it.
     */
    private byte[] buildPacket(int requestId, String route, String data) throws Exception {
        int msgType;
        if (requestId > 0) {
            msgType = 0;
        } else {
            msgType = 1;
        }
        int compressRoute = 0;
        byte[] bodyBytes = (this.encodeRoutes != null && this.encodeRoutes.has(route)) ? this.codec.encode(route, data) : StringCodec.toBytes(data);
        if (this.routeAliases != null && this.routeAliases.has(route)) {
            route = this.routeAliases.get(route).toString();
            compressRoute = 1;
        }
        return PacketCodec.encode(requestId, msgType, compressRoute, route, bodyBytes);
    }


    /**
     * Rejects a reply without the code key and replies with code 500 or 501; any other code stores
     * config, sends the type 2 frame, marks the client connected and notifies the listener.
     */
    private void handleHandshake(StringCodec.Frame frame) throws JSONException, InterruptedException {
        Log.v(this.TAG, StringCipher.decode(new byte[]{}, ""));
        String data = StringCodec.fromBytes(frame.getBody());
        JSONObject json = new JSONObject(data);
        log(StringCipher.decode(new byte[]{}, "") + data);
        if (json.isNull(KEY_CODE)) {
            System.out.println(StringCipher.decode(new byte[]{}, ""));
            return;
        }
        int code = json.getInt(KEY_CODE);
        if (501 == code) {
            Log.v(this.TAG,
                    StringCipher.decode(new byte[]{}, ""));
            return;
        }
        if (500 == code) {
            Log.v(this.TAG,
                    StringCipher.decode(new byte[]{}, ""));
            return;
        }
        // Starts the heartbeat loop, so a type 3 frame goes out before the type 2 frame below.
        applyHeartbeatConfig(json);
        send(StringCodec.encode(2, null));
        this.connected = true;
        if ((this.jsonListener != null) && !this.recycled)
            this.jsonListener.onHandshake(this, json);
    }

    /**
     * Sends a type 3 frame and reposts itself after heartbeatInterval, forming a loop; the
     * remove-then-post keeps at most one pending run, and any exception is dropped silently.
     */
    final void scheduleHeartbeat() {
        try {
            Log.v(StringCipher.decode(new byte[]{}, ""), StringCipher.decode(new byte[]{}, ""));
            send(StringCodec.encode(3, null));
            this.mHandler.removeCallbacks(this.mRunnable);
            this.mHandler.postDelayed(this.mRunnable, this.heartbeatInterval);
        } catch (Exception localException) {
        }
    }

    private void handleDisconnect(StringCodec.Frame frame) {
        System.out.println(StringCipher.decode(new byte[]{}, ""));
        if (this.sessionListener != null)
            this.sessionListener.onKick();
    }

    /**
     * A packet with a pending callback gets that callback; packets of type 3 are also passed on by
     * route, and a packet with neither only leads to a log line.
     */
    private void handleResponse(StringCodec.Frame frame) throws Exception {
        PacketCodec.Packet packet = parseResponse(frame.getBody());
        Log.v(this.TAG, StringCipher.decode(new byte[]{}, "") + packet.toDebugString());
        log(StringCipher.decode(new byte[]{}, "") + packet.toFullString());
        int requestId = packet.getId();
        int flag = packet.getType();

        AdapterClassMap callback = this.pendingCallbacks.get(requestId);

        if (callback != null) {
            callback.onPacket(packet);
        } else if (flag != 3) {
            log(StringCipher.decode(new byte[]{}, ""));
        }
        // Removal happens whether or not a callback was found, so each id is answered at most
        // once.
        this.pendingCallbacks.remove(requestId);
        this.pendingRoutes.remove(requestId);
        if (flag == 3)
            handleRouteMessage(packet);
    }

    private void handlePing(StringCodec.Frame frame) throws InterruptedException {
        // 心跳间隔为空则该服务器没有心跳机制
        if (heartbeatInterval == 0) {
            return;
        }
        // 设置新的有效期
        this.expiryTime = (new Date().getTime() + this.timeoutMillis);
        try {
            String data = StringCodec.fromBytes(frame.getBody());
            Log.v(StringCipher.decode(new byte[]{}, ""),
                    StringCipher.decode(new byte[]{}, ""));
            if (this.dataListener != null)
                this.dataListener.onHeartbeat(data);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public void sendHandshake() {
        Log.v(this.TAG, StringCipher.decode(new byte[]{}, ""));
        // Created before the handshake goes out so the reply's schemas can be loaded into it.
        if (this.codec == null)
            this.codec = new MessageCodec();
        try {
            send(StringCodec.encode(1, StringCodec.toBytes(AdManager.getHandshakeInfo().toString())));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Example: a nested interval of 10 gives heartbeatInterval 10000 and timeoutMillis 20000; a
     * nested object without that key gives 0 and 0; no outer object gives 15 and 15, used as
     * milliseconds without scaling.
     */
    private void applyHeartbeatConfig(JSONObject paramJSONObject) throws JSONException {
        if (!paramJSONObject.isNull(StringCipher.decode(new byte[]{}, ""))) {
            JSONObject localJSONObject = paramJSONObject.getJSONObject(StringCipher.decode(new byte[]{}, ""));
            if (!localJSONObject.isNull(StringCipher.decode(new byte[]{}, ""))) {
                this.heartbeatInterval = (1000L * localJSONObject.getLong(StringCipher.decode(new byte[]{}, "")));
                this.timeoutMillis = (2L * this.heartbeatInterval);
            } else {
                this.heartbeatInterval = 0L;
                this.timeoutMillis = 0L;
            }
        } else {
            this.heartbeatInterval = 15L;
            this.timeoutMillis = 15L;
        }
        applyConfig(paramJSONObject);
        scheduleHeartbeat();
    }

    /**
     * Reads one nested object holding the alias table and a config object with version and
     * schemas; a null argument or missing key only prints a message.
     */
    private void applyConfig(JSONObject paramJSONContaineObject) throws JSONException {
        if ((paramJSONContaineObject != null)
                && (!paramJSONContaineObject.isNull(StringCipher.decode(new byte[]{}, "")))) {
            JSONObject localJSONObject = paramJSONContaineObject
                    .getJSONObject(StringCipher.decode(new byte[]{}, ""));
            if (!localJSONObject.isNull(StringCipher.decode(new byte[]{}, ""))) {
                this.routeAliases = localJSONObject
                        .getJSONObject(StringCipher.decode(new byte[]{}, ""));
                log(StringCipher.decode(new byte[]{}, "")
                        + this.routeAliases.toString());
                this.reverseRouteAliases = new JSONObject();
                Iterator localIterator = this.routeAliases.keys();
                // Inverting the table means two routes sharing one alias leave whichever was
                // visited last.
                while (localIterator.hasNext()) {
                    String str1 = (String) localIterator.next();
                    String str2 = this.routeAliases.get(str1).toString();
                    this.reverseRouteAliases.put(str2, str1);
                }
            }

            if (!localJSONObject.isNull(StringCipher.decode(new byte[]{}, ""))) {
                log(StringCipher.decode(new byte[]{}, ""));
                this.configJson = localJSONObject.getJSONObject(StringCipher.decode(new byte[]{}, ""));
                // Missing keys fall back to version 0 and null schema tables.
                this.serverVersion = (this.configJson.has(StringCipher.decode(new byte[]{}, "")) ? this.configJson
                        .getInt(StringCipher.decode(new byte[]{}, "")) : 0);
                this.decodeRoutes = (this.configJson.has(StringCipher.decode(new byte[]{}, "")) ? this.configJson
                        .getJSONObject(StringCipher.decode(new byte[]{}, "")) : null);
                this.encodeRoutes = (this.configJson.has(StringCipher.decode(new byte[]{}, "")) ? this.configJson
                        .getJSONObject(StringCipher.decode(new byte[]{}, "")) : null);
                log(StringCipher.decode(new byte[]{}, "")
                        + this.serverVersion);
                log(StringCipher.decode(new byte[]{}, "")
                        + this.decodeRoutes);
                log(StringCipher.decode(new byte[]{}, "")
                        + this.encodeRoutes);

                // Without a codec the tables are still stored, but bodies of schema routes would
                // then reach a null codec.
                if (this.codec != null) {
                    this.codec.updateSchemas(this.encodeRoutes, this.decodeRoutes);
                }
            }
            return;
        }
        System.out.println(StringCipher.decode(new byte[]{}, ""));
    }

    private PacketCodec.Packet parseResponse(byte[] paramArrayOfByte) throws Exception {
        PacketCodec.Packet localPacket = PacketCodec.decode(paramArrayOfByte);

        // Replies carry an id, so the route is restored from the request that used it; a stored
        // null route raises an exception.
        if (localPacket.getId() > 0) {
            int i = localPacket.getId();
            if ((this.pendingRoutes != null) && (this.pendingRoutes.containsKey(i))) {
                localPacket.setRoute(this.pendingRoutes.get(i));
                if (localPacket.getRoute() == null)
                    throw new Exception(StringCipher.decode(new byte[]{}, ""));

            }
        }

        localPacket.setJson(parseBody(localPacket));
        return localPacket;
    }

    /**
     * A status above 0 marks the route as an alias; an alias missing from the reverse table yields
     * an empty JSONObject without reading the body.
     */
    private JSONObject parseBody(PacketCodec.Packet packetObject) throws Exception {
        String str1 = packetObject.getRoute();
        if (packetObject.getStatus() > 0) {
            if (this.reverseRouteAliases.isNull(str1)) {
                return new JSONObject();
            }
            if (this.reverseRouteAliases.has(str1)) {
                str1 = this.reverseRouteAliases.getString(str1);
            } else {
                str1 = null;
            }

            packetObject.setRoute(str1);
        }

        JSONObject json = null;

        // The codec output and the plain body must both be valid JSON text, or the exception
        // reaches onMessage.
        if ((this.decodeRoutes != null) && (this.decodeRoutes.has(str1))) {
            String str2 = this.codec.decode(str1, packetObject.getBody());
            json = new JSONObject(str2);
        } else {
            String bodyStr = StringCodec.fromBytes(packetObject.getBody());
            json = new JSONObject(bodyStr);
        }
        return json;
    }

    /**
     * Looks up the handler with the route as parseBody left it; an empty route only logs an error.
     */
    private void handleRouteMessage(PacketCodec.Packet packetObject) {
        String route = packetObject.getRoute();
        if (!TextUtils.isEmpty(route)) {
            AdapterClassMap callback =  this.routeHandlers.get(route);
            if (callback != null) {
                callback.onPacket(packetObject);
            } else {
                log(StringCipher.decode(new byte[]{}, ""));
            }
        } else {
            Log.e(this.TAG,
                    StringCipher.decode(new byte[]{}, ""));
        }
    }

    /**
     * Returns false when sending throws; the exception is swallowed.
     */
    public boolean sendRequest(String route, String data, AdapterClassMap AdapterClassMap) {
        log(StringCipher.decode(new byte[]{}, "")
                + route
                + StringCipher.decode(new byte[]{}, "")
                + data);
        boolean isSend = false;
        try {
            // The counter advances even when sending fails, so ids are never reused.
            this.requestId++;
            isSend = sendPacket(this.requestId, route, data);
            // Recorded only after sendPacket returns, including when it returns false, so a thrown
            // send leaves no entry.
            this.pendingRoutes.put(this.requestId, route);
            this.pendingCallbacks.put(this.requestId, AdapterClassMap);
        } catch (Exception localException) {
        }
        return isSend;
    }

    /**
     * The handler is keyed by the alias when routeAliases is already known, so registering before
     * or after the handshake stores different keys.
     */
    public void registerRouteHandler(String route, AdapterClassMap AdapterClassMap) {
        try {
            String realRoute = route;
            if ((this.routeAliases != null) && (this.routeAliases.has(route)))
                realRoute = this.routeAliases.get(route).toString();
            this.routeHandlers.put(realRoute, AdapterClassMap);
        } catch (Exception localException) {
        }
    }

    public void log(String str) {
        if (!this.verboseLogging)
            return;
        Log.v(this.TAG, str);
    }

    public void reportError(String paramString) {
        Log.v(this.TAG, StringCipher.decode(new byte[]{}, ""));
        if (this.errorListener != null)
            this.errorListener.onError(paramString);
    }

    /**
     * Decodes the buffer's whole backing array, regardless of its position and limit.
     */
    public void onMessage(ByteBuffer paramByteBuffer) {

        StringCodec.Frame frame = StringCodec.decode(paramByteBuffer.array());
        switch (frame.getType()) {
            case 1:
                try {
                    handleHandshake(frame);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
                break;
            case 3:
                try {
                    handlePing(frame);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
                break;
            case 4:
                try {
                    handleResponse(frame);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
                break;
            case 5:
                // No try block here because handleDisconnect declares no checked exceptions.
                handleDisconnect(frame);
                break;
            default:
                break;
        }

        // Every frame, including unknown types, pushes the expiry forward once a timeout is set.
        if (this.timeoutMillis > 0L)
            this.expiryTime = (new Date().getTime() + this.timeoutMillis);
    }

}
