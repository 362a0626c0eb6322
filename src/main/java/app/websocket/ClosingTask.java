/*
 * Posted for a completed close; like ClosedTask, it sets state 67 and then forwards the code and
 * reason to onClosed.
 */
package app.websocket;

class ClosingTask implements Runnable {
    final SocketListener socketListener;
    final int code;
    final String reason;

    ClosingTask(SocketListener socketListener, int i, String str) {
        this.socketListener = socketListener;
        this.code = i;
        this.reason = str;
    }

    @Override
    public void run() {
        this.socketListener.webSocketClient.setState(67);
        this.socketListener.webSocketClient.onClosed(code, reason);
    }
}
