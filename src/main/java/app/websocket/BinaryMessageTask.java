/*
 * Carries one received binary frame onto the client's handler and passes it to onBinaryMessage as
 * a ByteBuffer.
 */
package app.websocket;

import java.nio.ByteBuffer;

import okio.ByteString;

class BinaryMessageTask implements Runnable {
    final SocketListener socketListener;
    final ByteString bytes;

    BinaryMessageTask(SocketListener socketListener, ByteString byteString) {
        this.socketListener = socketListener;
        this.bytes = byteString;
    }

    @Override
    public void run() {
        // The wrapped buffer starts at position 0, with its limit equal to the frame length.
        this.socketListener.webSocketClient.onBinaryMessage(ByteBuffer.wrap(bytes.toByteArray()));
    }
}
