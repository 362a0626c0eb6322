package app.crypto;

import android.util.Base64;

/**
 * Byte-to-text coding of request bodies.
 */
public final class ByteCoder {

    private ByteCoder() {
    }

    public static String toBase64(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
