package app.crypto;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects ad-request bodies outside test-server mode. encrypt uses AES-GCM under the key that the
 * setting "ad_request_key" (Base64, from the cloud config) holds, with the 12-byte IV in front;
 * without that key it throws. encode is the plain Base64 form.
 */
public final class RequestCipher {

    private RequestCipher() {
    }

    public static byte[] encrypt(String text) throws GeneralSecurityException {
        String keyText = Settings2.getString(AppContextHolder.getContext(), "ad_request_key");
        if (TextUtils.isEmpty(keyText)) {
            throw new GeneralSecurityException("no request key");
        }
        byte[] key = android.util.Base64.decode(keyText, android.util.Base64.NO_WRAP);
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    public static String encode(String text) {
        return ByteCoder.toBase64(text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }
}
