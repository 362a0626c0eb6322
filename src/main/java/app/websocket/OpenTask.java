/*
 * Runs on the handler after a successful handshake, setting CONNECTED (66) before calling onOpen.
 */
package app.websocket;

class OpenTask implements Runnable {
    final SocketListener socketListener;

    OpenTask(SocketListener socketListener) {
        this.socketListener = socketListener;
    }

    @Override
    public void run() {
        this.socketListener.webSocketClient.setState(66);
        this.socketListener.webSocketClient.onOpen();
    }
}
