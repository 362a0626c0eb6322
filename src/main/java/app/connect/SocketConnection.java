/*
 * Owns the single live WebSocket. connect() builds the server URL list once, drops any previous
 * socket and starts a RaceManager race, whose winner ConnectCallback installs here. Each listener
 * callback first checks that the reporting socket is the current one, so events from replaced
 * sockets are ignored. Binary frames and open, close and failure events go to PomeloManager; close
 * and failure also clear the socket and dispatch bus events 2 and 3 for SessionManager.
 */
package app.connect;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.unity3d.sdk.core.AppSession;
import com.unity3d.sdk.core.SdkConfig;

import analytics2.AppLogger;
import analytics2.UserIdProvider;

import events.EventBus;

import app.socket.race.RaceManager;
import app.socket.race.RaceSocket;

import app.util.DebugLog;
import app.util.DeviceInfo;
import app.util.PackageHelper;

import app.telemetry.CrashReporter;

import config.ConfigManager;

import ads.pomelo.PomeloManager;

import sdk.launcher.LifecycleHolder;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SocketConnection extends WebSocketListener {
    private static String TAG = WSStringDecoder.StringDecoder.e(new byte[]{}, "");
    private static SocketConnection INSTANCE;
    /**
     * Built on the first connect() and reused afterwards, so later changes to the ConfigManager
     * list are not picked up.
     */
    String[] urls;
    RaceSocket socket;
    String mUrl = "";
    /**
     * Set by setCustomUid and cleared by ConnectCallback whenever a race is won, so a custom uid
     * lasts only until the next connection.
     */
    boolean customUidSet = false;
    String customUid = null;

    /**
     * Takes the first available source: an ID extracted from UserIdProvider's uid, then customUid,
     * then DeviceInfo's hash suffix. A non-empty provider uid wins even when extraction yields "",
     * and the later sources are then not consulted.
     */
    private String resolveUid() {
        String uid = UserIdProvider.getUid();
        String effectiveUid;
        if (!TextUtils.isEmpty(uid)) {
            effectiveUid = extractUid(uid);
            Log.v(TAG, WSStringDecoder.StringDecoder.e(new byte[]{}, "") + effectiveUid);
        } else if (this.customUid != null) {
            effectiveUid = this.customUid;
            Log.v(TAG, WSStringDecoder.StringDecoder.e(new byte[]{}, "") + effectiveUid);
        } else {
            effectiveUid = DeviceInfo.getOrCreateHashSuffix();
            Log.v(TAG, WSStringDecoder.StringDecoder.e(new byte[]{}, "") + effectiveUid);
        }
        return effectiveUid;
    }

    /**
     * Splits on a decoded separator and returns the last segment only when there are at least two
     * segments and isHexByte accepts it; every other case gives "". split treats its argument as a
     * regular expression and drops trailing empty segments.
     */
    private String extractUid(String fullUid) {
        if (TextUtils.isEmpty(fullUid)) {
            return "";
        }
        if (!TextUtils.isEmpty(fullUid) && fullUid.contains(WSStringDecoder.StringDecoder.e(new byte[]{}, ""))) {
            String[] parts = fullUid.split(WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
            if (parts.length > 1) {
                String candidate = parts[parts.length - 1];
                if (DeviceInfo.isHexByte(candidate)) {
                    return candidate;
                }
            }
        }
        return "";
    }

    public static SocketConnection getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SocketConnection();
        }
        return INSTANCE;
    }

    private void onClosed() {
        this.socket = null;
    }

    public void connect() {
        if (this.urls == null) {
            // One URL per configured entry, each built from the entry, a suffix chosen by whether
            // the app is debuggable, two decoded parts and the SdkConfig label.
            this.urls = new String[ConfigManager.getInstance().getTestDevices().length];
            String suffix = PackageHelper.isDebuggable(AppSession.getContext()) ? WSStringDecoder.StringDecoder.e(new byte[]{}, "") : WSStringDecoder.StringDecoder.e(new byte[]{}, "");
            for (int i = 0; i < this.urls.length; i++) {
                this.urls[i] = new StringBuilder().append(ConfigManager.getInstance().getTestDevices()[i]).append(suffix).append(WSStringDecoder.StringDecoder.e(new byte[]{}, "")).append(WSStringDecoder.StringDecoder.e(new byte[]{}, "")).append(SdkConfig.getLabel()).toString();
                DebugLog.debug(TAG, this.urls[i]);
            }
        }
        RaceSocket currentSocket = this.socket;
        // Clearing the field before recycling makes callbacks from the old socket fail the
        // identity checks. It also keeps the field null during the race, so onAllFailed's
        // onClosed(null, ...) still passes.
        this.socket = null;
        if (currentSocket != null) {
            currentSocket.recycle();
        }
        LifecycleHolder.SdkFacade.getInstance().reportFrameSocketStart();
        RaceManager.getInstance().startRace(this.urls, new ConnectCallback(this));
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void init() {
        PomeloManager.getInstance().init();
    }

    /**
     * Returns false when no socket is installed, including during a race.
     */
    boolean send(String payload) {
        if (this.socket == null) {
            return false;
        }
        return this.socket.send(payload);
    }

    public void setCustomUid(String uid) {
        this.customUidSet = true;
        this.customUid = uid;
    }

    /**
     * Same as send but for binary data; any exception is also turned into false.
     */
    public boolean sendBytes(byte[] data) {
        try {
            if (this.socket == null) {
                return false;
            }
            return this.socket.send(ByteString.of(data));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable th, @Nullable Response response) {
        // Clears the socket before notifying PomeloManager and dispatching error event 3, which
        // moves SessionManager to CLOSED.
        if (this.socket == webSocket) {
                onClosed();
                AppLogger.debug(TAG, WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
                PomeloManager.getInstance().sendMessage(WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
                EventBus.getInstance().dispatch(3, null);
                CrashReporter.reportError(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + th.getMessage());
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (this.socket == webSocket) {
            // Binary frames go straight to PomeloManager; text frames are not overridden here.
            PomeloManager.getInstance().sendPacket(bytes);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (this.socket == webSocket) {
            AppLogger.debug(TAG, WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
            // ConnectCallback calls this directly right after installing the winning socket.
            PomeloManager.getInstance().startClient();
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Only logged; the socket stays current until onClosed or onFailure clears it.
        if (this.socket == webSocket) {
            AppLogger.debug(TAG, WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int wasClean, String reason) {
        // wasClean carries the close code from okhttp's signature and is forwarded with the
        // reason. Bus event 2 moves SessionManager to CLOSED; onAllFailed also arrives here with
        // null, 0 and "".
        if (this.socket == webSocket) {
                onClosed();
                AppLogger.debug(TAG, WSStringDecoder.StringDecoder.e(new byte[]{}, "") + wasClean + reason);
                PomeloManager.getInstance().sendEvent(wasClean, reason);
                EventBus.getInstance().dispatch(2, null);
                CrashReporter.reportError(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + wasClean + reason);
        }
    }
}
