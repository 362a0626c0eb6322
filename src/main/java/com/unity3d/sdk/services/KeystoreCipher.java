/*
 * Encrypts and decrypts strings with an AEAD primitive taken from a keyset whose storage names are
 * built from the package name and whose master key URI comes from the keystore key in KeySpecs.
 * getInstance builds one shared instance on its first call. That build registers the AEAD types,
 * ensures the keystore key exists, then builds the keyset and takes its primitive. encryptString
 * turns UTF-8 text into Base64 ciphertext, and decryptString reverses it. Both must get the same
 * associated data, where null and empty count alike as none.
 */
package com.unity3d.sdk.services;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import aead.AeadPrimitive;
import codec.Base64Codec;
import crypto.AeadRegistry;
import keyset.KeysetManager;

@RequiresApi(api = 23)
public class KeystoreCipher {

    private static final String PREF_FILE_PREFIX = Strings.StringDecoder.decode(new byte[]{}, "");
    private static final String KEYSET_NAME_PREFIX = Strings.StringDecoder.decode(new byte[]{}, "");

    private final String packageName;
    private final AeadPrimitive aead;

    private static  KeystoreCipher instance = null;

    private KeystoreCipher(Context context) throws GeneralSecurityException, IOException {
        // Registration runs before the keyset is built, so the AEAD type is available when
        // getPrimitive is called.
        AeadRegistry.register();
        this.packageName = context.getPackageName();
        // Creates the master key on first run and returns its alias, which is appended to a prefix
        // to form the master key URI.
        String defaultMasterKeyUri =
                KeySpecs.ensureKey(KeySpecs.DEFAULT_SPEC);

        EncryptionSchemes.KeyTemplateType encryptID = EncryptionSchemes.KeyTemplateType.DEFAULT;
        KeysetManager.KeysetBuilder keysetBuilder = new KeysetManager.KeysetBuilder()
                .withKeyTemplate(EncryptionSchemes.KeyTemplateFactory.factory.createTemplate())
                .withKeysetPrefs(context, Strings.StringDecoder.decode(new byte[]{}, "") + context.getPackageName(), Strings.StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(Strings.StringDecoder.decode(new byte[]{}, "") + defaultMasterKeyUri );
        this.aead = keysetBuilder.build().getKeysetHandle().getPrimitive(AeadPrimitive.class);
    }

    /**
     * Synchronized, so two threads cannot both see null and build separate instances. The Context
     * from the first successful call is the one used, and later Contexts are ignored.
     */
    public static synchronized KeystoreCipher getInstance(Context context) throws GeneralSecurityException, IOException {
        if(instance == null) {
            instance = new KeystoreCipher(context);
        }
        return instance;
    }

    public String decryptString(String base64CipherText, String associatedDataString)
            throws GeneralSecurityException {
        byte[] cipherText = Base64Codec.decode(base64CipherText, 0);
        // Null and empty associated data both become null, so encrypting with "" and decrypting
        // with null use the same associated data.
        byte[] associatedData =
                TextUtils.isEmpty(associatedDataString)
                        ? null
                        : associatedDataString.getBytes(StandardCharsets.UTF_8);
        ByteBuffer plaintext = ByteBuffer.wrap(aead.decrypt(cipherText, associatedData));
        // The plaintext bytes are read back as UTF-8, matching how encryptString encoded them.
        return StandardCharsets.UTF_8.decode(plaintext).toString();
    }

    public String encryptString(String str, String associatedDataString)
            throws GeneralSecurityException {
        byte[] plainText = str.getBytes(StandardCharsets.UTF_8);
        byte[] associatedData =
                TextUtils.isEmpty(associatedDataString)
                        ? null
                        : associatedDataString.getBytes(StandardCharsets.UTF_8);
        byte[] cipherText = aead.encrypt(plainText, associatedData);
        return Base64Codec.encode(cipherText);
    }

}
