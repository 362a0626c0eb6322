/*
 * Static pairs that convert int and long values to and from byte arrays, all delegating to
 * ByteUtils. The Int32 and Int methods are identical, as are the Long and Long64 methods, so
 * either name yields the same bytes.
 */
package app.codec;

import util.ByteUtils;

public class NumberBytes {

    public static byte[] encodeInt32(int num) {
        return ByteUtils.intToBytes(num);
    }

    public static int decodeInt32(byte[] bytes) {
        return ByteUtils.bytesToInt(bytes);
    }

    public static byte[] encodeInt(int num) {
        return ByteUtils.intToBytes(num);
    }

    public static int decodeInt(byte[] bytes) {
        return ByteUtils.bytesToInt(bytes);
    }

    public static byte[] encodeLong(long num) {
        return ByteUtils.longToBytes(num);
    }

    public static long decodeLong(byte[] bytes) {
        return ByteUtils.bytesToLong(bytes);
    }

    public static byte[] encodeLong64(long num) {
        return ByteUtils.longToBytes(num);
    }

    public static long decodeLong64(byte[] bytes) {
        return ByteUtils.bytesToLong(bytes);
    }
}
