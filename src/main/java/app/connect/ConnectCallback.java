/*
 * Receives the result of a RaceManager connection race for SocketConnection: the winning socket
 * becomes the live connection, and total failure is reported as a close.
 */
package app.connect;

import android.util.Log;

import app.socket.race.RaceManager;
import app.socket.race.RaceSocket;

import okhttp3.Response;

import sdk.launcher.LifecycleHolder;

class ConnectCallback implements RaceManager.RaceCallback {
    final SocketConnection socketConnection;

    ConnectCallback(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    @Override
    public void onResult(RaceSocket socket, Response response) {
        Log.v(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
        LifecycleHolder.SdkFacade.getInstance().reportFrameLogin();
        // A custom uid is cleared on every won race.
        this.socketConnection.customUidSet = false;
        this.socketConnection.customUid = null;
        this.socketConnection.mUrl = socket.getUrl();
        // This must be assigned before onOpen below, because SocketConnection ignores callbacks
        // from any socket that is not the current one.
        this.socketConnection.socket = socket;
        socket.addListener(this.socketConnection);
        this.socketConnection.onOpen(socket, response);
    }

    @Override
    public void onAllFailed() {
        // A null socket passes the identity check because connect() cleared the socket before
        // racing, so bus event 2 moves SessionManager to CLOSED.
        this.socketConnection.onClosed(null, 0, "");
    }
}
