package app.websocket;

import java.nio.ByteBuffer;

import na.s_2;

class BinaryMessageTask implements Runnable {
    final SocketListener socketListener;
    final s_2 bytes;

    BinaryMessageTask(SocketListener socketListener, s_2 byteString) {
        this.socketListener = socketListener;
        this.bytes = byteString;
    }

    @Override
    public void run() {
        this.socketListener.webSocketClient.onBinaryMessage(ByteBuffer.wrap(bytes.toByteArray()));
    }
}
