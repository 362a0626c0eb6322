package app.codec;

import util.ByteUtils;

/** Reads a big-endian int from the decoder's fixed 32-bit bytes. */
class ByteConverter {

    static int toInt(byte[] bytes) {
        return ByteUtils.bytesToInt(bytes);
    }
}
