package codec;

import android.util.Base64;

/** Text form of raw bytes (checksums): Base64 without line breaks. */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
