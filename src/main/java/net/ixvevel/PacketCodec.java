/*
 * Encodes and decodes the binary packet layout described below: a flag byte with the type and a
 * route-numbering bit, then an optional varint id, an optional route, and the body. encode sizes
 * the buffer first and then fills it in order through writeHeader, writeVarint, writeRoute and
 * writeBytes, each returning the next offset. decode reads the same sections in the same order,
 * checks every read with checkAvailable, and returns a Packet. hasId and hasRoute decide which
 * sections each type carries.
 */
package net.ixvevel;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 自定义二进制通信协议的编码及解析
 * <p>
 * 第1个字节是消息的标志位：最低位表示路由是否使用编号，其后3位是消息类型（0 - 3）。
 * <pre>
 * type 为 0、2 时：之后是 id，每个字节保存7位，最高位为1表示后面还有字节
 * type 为 0、1、3 时：之后是 route
 *     使用编号时：2个字节的路由编号
 *     否则：1个字节的长度 + 路由字符串
 * 剩余的字节为消息体
 * </pre>
 */

public class PacketCodec {
    /**
     * Route flag values: FLAG_OFF selects a length-prefixed route string, and any other value
     * selects a two-byte route number.
     */
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    public static final int FLAG_SET = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_ONE = 1;
    public static final String TEXT;
    public static final int TYPE_ID = 1;
    public static final int TYPE_BODY = 5;
    public static final int TYPE_ROUTE = 2;
    /**
     * Highest type that writeHeader accepts; decode reads three type bits (mask 7), so a decoded
     * type can exceed it.
     */
    public static final int MAX_TYPE = 3;
    public static final int TYPE_MASK = 7;
    public static final int MAX_UNSIGNED_SHORT = 65535;

    static {
        TEXT = If.a_2.e(new byte[]{}, "");
    }

    /**
     * Throws when the type is outside 0–3, when a numbered route is not an integer or exceeds
     * 65535, or when a route string encodes to more than 255 bytes. Example: id 300, type 0,
     * route_flag 1, route "513" and a 3-byte msg give an 8-byte buffer: flag 0x01, varint 0xAC
     * 0x02, route 0x02 0x01, then the body.
     */
    public static byte[] encode(int id, int type, int route_flag, String route, byte[] msg) throws Exception {
        int size2 = hasId(type) ? varintSize(id) : 0;
        // Running size: one flag byte plus the varint id bytes; route bytes are added below.
        int index = 1 + size2;
        byte[] byteMsg = null;
        if (hasRoute(type)) {
            if (route_flag != FLAG_OFF) {
                try {
                    // The number is kept as 4 big-endian bytes, but only 2 are counted because
                    // writeRoute emits just its low 16 bits.
                    byteMsg = ByteBuffer.allocate(4).putInt(Integer.parseInt(route)).array();
                    index += 2;
                } catch (Exception e) {
                    throw new Exception(If.a_2.e(new byte[]{}, ""), e);
                }
            } else {
                // The length byte is counted even for a null route, which writeRoute writes as
                // length 0.
                index++;
                if (route != null) {
                    byteMsg = StringCodec.encode(route);
                    int routeLen = byteMsg.length;
                    if (routeLen > 255) {
                        throw new Exception(If.a_2.e(new byte[]{}, ""));
                    }
                    index += byteMsg.length;
                }
            }
        }
        // Sized exactly, so the last writer's returned offset equals buffer.length.
        byte[] buffer = new byte[msg != null ? index + msg.length : index];

        int offset = 0;
        offset = writeHeader(type, route_flag, buffer, offset);
        if (hasId(type)) {
            offset = writeVarint(id, buffer, offset);
        }

        if (hasRoute(type)) {
            offset = writeRoute(route_flag, byteMsg, buffer, offset);

        }
        if (msg != null) {
            offset = writeBytes(msg, buffer, offset);
        }
        return buffer;
    }

    /**
     * Copies length elements one by one from bytes starting at i to dst starting at j; an index
     * out of range throws ArrayIndexOutOfBoundsException.
     */
    public static void copyBytes(byte[] dst, int j, byte[] bytes, int i, int length) {
        for (int k = 0; k < length; k++) {
            dst[j] = bytes[i];
            j++;
            i++;
        }
    }


    public static Packet decode(byte[] buffer) {
        // Works on a copy, so changes to the caller's array cannot affect decoding.
        buffer = Arrays.copyOf(buffer, buffer.length);
        int offset = 0;
        checkAvailable(buffer, offset, 1);

        //读取flag
        int flag = buffer[offset];
        flag = flag & 0xff;

        // Bit 0 is the route flag and bits 1–3 are the type.
        int fl = flag & 1;
        String route = null;
        flag = flag >> 1;
        int type = flag & 7;

        offset = 1;
        int id = 0;
        //判断当前是否需要id来区分每一次请求
        if (hasId(type)) {
            int x;
            checkAvailable(buffer, offset, 1);
            int tmp = buffer[offset];
            int len = 0;
            // Low group first: each byte adds its low 7 bits times 128^len, and a set high bit
            // means more bytes follow. For example 0xAC 0x02 gives 44 + 2*128 = 300. Each byte is
            // bounds-checked, so a truncated varint throws.
            do {
                checkAvailable(buffer, offset, 1);
                x = buffer[offset];
                x = x & 0xff;
                id += (x & 127) * Math.pow(2, (7 * len));
                ++offset;
                ++len;
            } while (x >= 128);
        }
        if (hasRoute(type)) {
            route = "";
            if (fl != FLAG_OFF) {
                int id_ = 0;
                // 两个字节的路由编号
                checkAvailable(buffer, offset, 2);
                id_ = ((buffer[offset] & 0xff) << 8) | (buffer[offset + 1] & 0xff);
                // A numbered route comes back as its decimal string; for example bytes 0x02 0x01
                // give "513".
                route += id_;
                offset += 2;
            } else {
                checkAvailable(buffer, offset, 1);
                int routeLen = buffer[offset] & 0xff;
                offset++;
                checkAvailable(buffer, offset, routeLen);
                // A zero length leaves route as the empty string set above.
                if (routeLen > 0) {
                    byte[] routeBytes = new byte[routeLen];
                    copyBytes(routeBytes, 0, buffer, offset, routeLen);
                    route = StringCodec.fromBytes(routeBytes);

                }
                offset += routeLen;
            }

        }

        // Everything after the header is the body, which may be empty.
        byte[] body = new byte[buffer.length - offset];
        copyBytes(body, 0, buffer, offset, body.length);
        // The route flag bit is passed in as the Packet's status.
        return new Packet(id, type, fl, route, body);
    }

    /**
     * Throws IllegalArgumentException when fewer than count bytes remain after offset, so
     * truncated input fails before any array index goes out of range.
     */
    private static void checkAvailable(byte[] buffer, int offset, int count) {
        if (offset < 0 || count < 0 || buffer.length - offset < count) {
            throw new IllegalArgumentException();
        }
    }


    public static int writeHeader(int type, int max_route_index, byte[] buffer, int offset) throws Exception {
        if (type == MAX_TYPE || type == 0 || type == 1 || type == TYPE_ROUTE) {

        } else {
            throw new Exception(If.a_2.e(new byte[]{}, "") + type);
        }
        // Type fills bits 1 and up; any non-zero route flag sets bit 0.
        buffer[offset] = (byte) ((type << 1) | (max_route_index != 0 ? 1 : 0));
        return offset + 1;
    }


    /**
     * Emits base-128 groups, lowest first, with the high bit marking that more follow; for
     * non-negative ids the byte count matches varintSize.
     */
    public static int writeVarint(int id, byte[] buffer, int offset) {
        do {
            int next = id % 128;
            id = (int) Math.floor(id / 128);
            if (id != 0) {
                next += 128;
            }
            buffer[offset++] = (byte) next;
        } while (id != 0);
        return offset;
    }


    public static int writeRoute(int route_flag, byte[] byteMsg, byte[] buffer, int offset) throws Exception {
        int squence = 0;
        if (route_flag != 0) {
            if (byteMsg.length == 4) {
                squence = ByteBuffer.wrap(byteMsg).getInt();
            } else {
                throw new Exception(If.a_2.e(new byte[]{}, ""));
            }

            // Only values up to 65535 pass, written high byte first to match decode's two-byte
            // read.
            if (squence > 65535) {
                throw new Exception(If.a_2.e(new byte[]{}, ""));
            } else {
                buffer[offset++] = (byte) (squence >> 8);
                buffer[offset++] = (byte) (squence);
            }

        } else {
            if (byteMsg != null) {
                // The length fits one byte because encode rejected routes longer than 255 bytes.
                buffer[offset++] = (byte) byteMsg.length;
                copyBytes(buffer, offset, byteMsg, 0, byteMsg.length);
                offset += byteMsg.length;
            } else {
                buffer[offset++] = 0;
            }
        }
        return offset;
    }

    public static int writeBytes(byte[] msg, byte[] buffer, int offset) {
        copyBytes(buffer, offset, msg, 0, msg.length);
        return offset + msg.length;
    }

    /**
     * Same element-by-element copy as copyBytes, for int arrays.
     */
    public static void copyInts(int[] dst, int j, int[] bytes, int i, int length) {
        for (int k = 0; k < length; k++) {
            dst[j] = bytes[i];
            j++;
            i++;
        }
    }

    public static boolean hasRoute(int type) {
        return type == 0 || type == TYPE_ID || type == 3;
    }


    public static boolean hasId(int type) {
        return type == 0 || type == TYPE_ROUTE;
    }

    /**
     * Counts 7-bit groups: 300 shifts to 2 and then 0, giving 2. Zero still takes one byte because
     * the loop runs at least once.
     */
    public static int varintSize(int id) {
        int index = 0;
        do {
            index++;
            id >>= 7;
        } while (id > 0);
        return index;
    }

    //Packet对象，把解码后的数据整合为一个对象
    public static class Packet {
        /**
         * decode never fills this; callers attach it with setJson, and the string methods print it
         * only when it is non-null.
         */
        JSONObject json;
        int id;
        int type;
        /**
         * Holds the decoded route flag bit, 0 or 1.
         */
        int status;
        String route;
        byte[] body;

        public Packet(int id, int type, int status, String route, byte[] body) {
            this.id = id;
            this.type = type;
            this.status = status;
            this.route = route;
            this.body = body;
        }

        public int getStatus() {
            return status;
        }

        public JSONObject getJson() {
            return json;
        }

        public void setJson(JSONObject json) {
            this.json = json;
        }

        public String toDebugString() {
            return If.a_2.e(new byte[]{}, "") + status + If.a_2.e(new byte[]{}, "") + route;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String toFullString() {
            return If.a_2.e(new byte[]{}, "") + status + If.a_2.e(new byte[]{}, "") + route
                    + If.a_2.e(new byte[]{}, "") + (json != null ? json.toString() : "");
        }

        public void setRoute(String route) {
            this.route = route;
        }

        @Override
        public String toString() {
            return If.a_2.e(new byte[]{}, "") + id + If.a_2.e(new byte[]{}, "") + type
                    + If.a_2.e(new byte[]{}, "") + status + If.a_2.e(new byte[]{}, "") + route
                    + If.a_2.e(new byte[]{}, "") + Arrays.toString(body)
                    + If.a_2.e(new byte[]{}, "") + (json != null ? json.toString() : "")
                    + If.a_2.e(new byte[]{}, "");
        }

        public byte[] getBody() {
            return body;
        }

        public int getId() {
            return id;
        }

        public String getRoute() {
            return route;
        }

        public int getType() {
            return type;
        }

        public void setBody(byte[] body) {
            this.body = body;
        }

        public void setId(int id) {
            this.id = id;
        }


        public void setType(int type) {
            this.type = type;
        }

    }

}
