// Stand-in for the AdFly SDK's request signer (com.fenreria.sdk, not served): MD5 (hex) of the parameters as
// key=value pairs in key order, joined by '&'.
package com.fenreria.sdk;

import java.nio.charset.StandardCharsets;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

final class ParamEncoder {
    private ParamEncoder() {
    }

    static String encode(Map<String, Object> params) throws DigestException {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            plain.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new DigestException(e);
        }
    }
}
