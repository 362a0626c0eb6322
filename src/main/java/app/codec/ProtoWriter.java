/*
 * Accumulates protobuf wire-format bytes in an in-memory buffer: varints with seven data bits per
 * byte, zigzag for signed values, and little-endian fixed 32- and 64-bit values. Every write
 * method ends in writeByte or writeBytes on the same buffer, so output order is call order.
 * toByteArray returns a copy of everything written so far. The size helpers are static and touch
 * no buffer.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ProtoWriter {
  private ByteArrayOutputStream buffer;
  public static final int INT_BYTES = 4;
  public static final int LONG_BYTES = 8;

  /**
   * Maps signed values to unsigned ones so small magnitudes stay small: -1 gives (-2) ^ (-1) = 1,
   * 1 gives 2, -2 gives 3. The arithmetic shift fills with the sign bit.
   */
  public static long encodeZigZag64(final long n) {
    return (n << 1) ^ (n >> 63);
  }

  public static int encodeZigZag32(final int n) {
    return (n << 1) ^ (n >> 31);
  }

  /**
   * Counts 7-bit groups by testing whether any bit above 7, 14, 21 or 28 is set. 300 has bits
   * above 7 but none above 14, so it needs 2 bytes, and any negative value needs 5.
   */
  public static int computeRawVarint32Size(final int value) {
    if ((value & (0xffffffff << 7)) == 0) {
      return 1;
    }
    if ((value & (0xffffffff << 14)) == 0) {
      return 2;
    }
    if ((value & (0xffffffff << 21)) == 0) {
      return 3;
    }
    if ((value & (0xffffffff << 28)) == 0) {
      return 4;
    }
    return 5;
  }

  public static int computeRawVarint64Size(final long value) {
    if ((value & (0xffffffffffffffffL << 7)) == 0) {
      return 1;
    }
    if ((value & (0xffffffffffffffffL << 14)) == 0) {
      return 2;
    }
    if ((value & (0xffffffffffffffffL << 21)) == 0) {
      return 3;
    }
    if ((value & (0xffffffffffffffffL << 28)) == 0) {
      return 4;
    }
    if ((value & (0xffffffffffffffffL << 35)) == 0) {
      return 5;
    }
    if ((value & (0xffffffffffffffffL << 42)) == 0) {
      return 6;
    }
    if ((value & (0xffffffffffffffffL << 49)) == 0) {
      return 7;
    }
    if ((value & (0xffffffffffffffffL << 56)) == 0) {
      return 8;
    }
    if ((value & (0xffffffffffffffffL << 63)) == 0) {
      return 9;
    }
    return 10;
  }

  public ProtoWriter() {
    buffer = new ByteArrayOutputStream();
  }

  public void writeDouble(final double value) {
    writeRawLittleEndian64(Double.doubleToRawLongBits(value));
  }

  public void writeBool(final boolean value) throws IOException {
    writeRawByte(value ? 1 : 0);
  }

  public void writeBytes(final byte[] bytes, final int offset, final int length) {
    buffer.write(bytes, offset, length);
  }

  public void writeFixed64(final long value) throws IOException {
    writeRawLittleEndian64(value);
  }

  public void writeInt64(final long value) {
    writeRawVarint64(value);
  }

  /**
   * Least significant byte first, so 1 is written as 01 followed by seven 00 bytes.
   */
  public void writeRawLittleEndian64(final long value) {
    writeRawByte(((int) value) & 0xFF);
    writeRawByte((int) (value >> 8) & 0xFF);
    writeRawByte((int) (value >> 16) & 0xFF);
    writeRawByte((int) (value >> 24) & 0xFF);
    writeRawByte((int) (value >> 32) & 0xFF);
    writeRawByte((int) (value >> 40) & 0xFF);
    writeRawByte((int) (value >> 48) & 0xFF);
    writeRawByte((int) (value >> 56) & 0xFF);
  }

  /**
   * The unsigned shift lets negative values end after ten bytes; a signed shift would keep the
   * sign bits and loop forever.
   */
  public void writeRawVarint64(long value) {
    while (true) {
      if ((value & ~0x7FL) == 0) {
        writeRawByte((int) value);
        return;
      } else {
        writeRawByte(((int) value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }

  public void writeSFixed64(final long value) throws IOException {
    writeRawLittleEndian64(value);
  }

  public void writeSInt64(final long value) throws IOException {
    writeRawVarint64(encodeZigZag64(value));
  }

  public void writeUInt64(final long value) throws IOException {
    writeRawVarint64(value);
  }

  public byte[] toByteArray() {
    return buffer.toByteArray();
  }

  public void writeInt32(final int value) throws IOException {
    writeInt32NoTag(value);
  }

  /**
   * The length prefix is the byte count after encoding, written as a varint.
   */
  public void writeString(final String value) throws IOException {
    final byte[] bytes = value.getBytes(Strings.StringDecoder.decode(new byte[] {}, ""));
    writeRawVarint32(bytes.length);
    writeRawBytes(bytes);
  }

  public void writeFixed32(final int value) throws IOException {
    writeRawLittleEndian32(value);
  }

  public void writeInt32NoTag(final int value) {
    if (value >= 0) {
      writeRawVarint32(value);
    } else {
      // negative values are sign-extended to ten bytes
      writeRawVarint64(value);
    }
  }

  /**
   * The cast keeps only the low 8 bits of value.
   */
  public void writeRawByte(final int value) {
    writeByte((byte) value);
  }

  public void writeRawLittleEndian32(final int value) {
    writeRawByte((value) & 0xFF);
    writeRawByte((value >> 8) & 0xFF);
    writeRawByte((value >> 16) & 0xFF);
    writeRawByte((value >> 24) & 0xFF);
  }

  public void writeRawBytes(final byte[] value) {
    writeBytes(value, 0, value.length);
  }

  /**
   * Emits the low 7 bits first, with the high bit set on every byte but the last: 300 becomes 0xAC
   * then 0x02.
   */
  public void writeRawVarint32(int value) {
    while (true) {
      if ((value & ~0x7F) == 0) {
        writeRawByte(value);
        return;
      } else {
        writeRawByte((value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }

  public void writeByte(final byte value) {
    buffer.write(value);
  }

  public void writeSFixed32(final int value) throws IOException {
    writeRawLittleEndian32(value);
  }

  public void writeSInt32(final int value) {
    writeRawVarint32(encodeZigZag32(value));
  }

  public void writeUInt32(final int value) throws IOException {
    writeRawVarint32(value);
  }

  /**
   * Raw bits keep NaN payloads unchanged.
   */
  public void writeFloat(float value) {
    writeRawLittleEndian32(Float.floatToRawIntBits(value));
  }
}
