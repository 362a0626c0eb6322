/*
 * Encrypts and decrypts data with two Cipher objects built from one key, and converts ciphertext
 * to and from hex text. The constructor derives an 8-byte key from the key string and sets up one
 * cipher for encryption and one for decryption. encrypt turns text into bytes, encrypts them and
 * hex-encodes the result, and decryptHex reverses those steps. Only decryptBytes synchronizes on
 * its cipher.
 */
package crypto;

import android.util.Log;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HexCipher {
	/**
	 * Key string used by the no-argument constructor.
	 */
	private static String defaultKey = strings.StringDecoder.decode(new byte[]{}, "");

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    // Uses at most the first 8 bytes of the raw key, zero-padded if shorter
    private Key makeKey(byte[] rawKey) throws Exception {
        byte[] keyData = new byte[8];
        // A 12-byte raw key loses its last 4 bytes here.
        for(int i = 0; i < rawKey.length && i < keyData.length; i++) {
            keyData[i] = rawKey[i];
        }
        return new SecretKeySpec(keyData, strings.StringDecoder.decode(new byte[]{}, ""));
    }

    static public String toHex(byte[] buf) throws Exception {
        int len = buf.length;
        StringBuffer hexBuf = new StringBuffer(len * 2);

        for(int i = 0; i < len; i++) {
            int signedByte = buf[i];
            // Maps a negative byte into 0–255, so -1 becomes 255 and is written as "ff".
            while (signedByte < 0) {
                signedByte += 256;
            }
            if (signedByte < 16) {
                hexBuf.append(strings.StringDecoder.decode(new byte[]{}, ""));
            }
            hexBuf.append(Integer.toString(signedByte, 16));
        }

        return hexBuf.toString();
    }

    static public byte[] fromHex(String hexString) throws Exception {
        byte[] buf = hexString.getBytes();
        int len = buf.length;
        byte[] fullBuf = new byte[len/2];

        // Reads two characters per byte, so "ff" parses to 255 and casts to -1. An odd-length
        // string makes the last read run past the end and throw, and non-hex characters throw
        // NumberFormatException.
        for(int i = 0; i < len; i+=2) {
            String subString = new String(buf, i, 2);
            fullBuf[i/2] = (byte)Integer.parseInt(subString, 16);
        }

        return fullBuf;
    }

    public String encrypt(String cleartext) throws Exception {
        return toHex(encryptBytes(cleartext.getBytes()));
    }

    public byte[] encryptBytes(byte buf[]) throws Exception {
        return encryptCipher.doFinal(buf);
    }

    public byte[] decryptBytes(byte buf[]) throws Exception {
        synchronized (decryptCipher){
            return decryptCipher.doFinal(buf);
        }
    }

    public String decryptHex(String hexString) throws Exception {

        String decryptedString = "";
        // On any failure the error is logged and an empty string is returned, so a failure looks
        // the same as empty plaintext.
        try {
            byte[] bytesFromHex = fromHex(hexString);
            decryptedString = new String(decryptBytes(bytesFromHex));
        }catch (Exception e){
            e.printStackTrace();
            Log.d(strings.StringDecoder.decode(new byte[]{}, ""), e.getMessage());
        }
        return decryptedString;
    }

    public HexCipher(String keyString) throws Exception {


        // getBytes uses the platform default charset, so the same key string can give different
        // keys on different platforms.
        Key key = makeKey(keyString.getBytes());
        encryptCipher = Cipher.getInstance(strings.StringDecoder.decode(new byte[]{}, ""));
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance(strings.StringDecoder.decode(new byte[]{}, ""));
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    public HexCipher() throws Exception {
        this(defaultKey);
    }


}
