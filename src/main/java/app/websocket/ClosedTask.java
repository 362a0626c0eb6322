/*
 * Runs on the client's handler, marks the connection CLOSED (67), then hands the close code and
 * reason to onClosed.
 */
package app.websocket;

class ClosedTask implements Runnable {
    final SocketListener socketListener;
    final int code;
    final String reason;

    ClosedTask(SocketListener socketListener, int i, String str) {
        this.socketListener = socketListener;
        this.code = i;
        this.reason = str;
    }

    @Override
    public void run() {
        // The state is set before the subclass callback runs.
        this.socketListener.webSocketClient.setState(67);
        this.socketListener.webSocketClient.onClosed(code, reason);
    }
}
