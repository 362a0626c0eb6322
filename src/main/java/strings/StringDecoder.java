package strings;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's hidden-string decoder. Its strings are kept out of this build: it decodes nothing and
 * hands the bytes back as text unchanged. The code calls it as decode and under its short name e.
 */
public class StringDecoder {

    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String e(byte[] data, String key) {
        return decode(data, key);
    }
}
