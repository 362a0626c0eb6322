package net.ixvevel;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The outer frame of the socket protocol and its text conversion. A frame is one type byte, a three-byte
 * big-endian body length, then the body; PacketCodec builds the bodies of data frames. Types: 1 handshake,
 * 2 handshake ack, 3 heartbeat, 4 data, 5 kick.
 */
public class StringCodec {

    public static final int HEADER_SIZE = 4;

    public static byte[] encode(int type, byte[] body) {
        int length = body != null ? body.length : 0;
        byte[] buffer = new byte[HEADER_SIZE + length];
        buffer[0] = (byte) (type & 0xff);
        buffer[1] = (byte) ((length >> 16) & 0xff);
        buffer[2] = (byte) ((length >> 8) & 0xff);
        buffer[3] = (byte) (length & 0xff);
        if (body != null) {
            System.arraycopy(body, 0, buffer, HEADER_SIZE, length);
        }
        return buffer;
    }

    public static Frame decode(byte[] buffer) {
        int type = buffer[0] & 0xff;
        int length = ((buffer[1] & 0xff) << 16) | ((buffer[2] & 0xff) << 8) | (buffer[3] & 0xff);
        byte[] body = Arrays.copyOfRange(buffer, HEADER_SIZE, HEADER_SIZE + length);
        return new Frame(type, body);
    }

    public static byte[] encode(String text) {
        return toBytes(text);
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String fromBytes(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static class Frame {
        private final int type;
        private final byte[] body;

        public Frame(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public int getType() {
            return type;
        }

        public byte[] getBody() {
            return body;
        }
    }
}
