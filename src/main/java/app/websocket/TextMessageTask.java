/*
 * Runs on the handler after a socket failure and delivers a fixed decoded string to onTextMessage;
 * none of the failure's data comes with it.
 */
package app.websocket;

import strings.StringDecoder;

class TextMessageTask implements Runnable {
    final SocketListener socketListener;

    TextMessageTask(SocketListener socketListener) {
        this.socketListener = socketListener;
    }

    @Override
    public void run() {
        this.socketListener.webSocketClient.onTextMessage(StringDecoder.e(new byte[]{}, ""));
    }
}
