package encoding;

import app.crypto.RequestCipher;

/**
 * Encodes the cloud-config request parameters outside test-server mode (the "s" value).
 */
public final class ParamEncoder {

    private ParamEncoder() {
    }

    public static String encode(String params) {
        return RequestCipher.encode(params);
    }
}
