/*
 * Builds Android Keystore key-generation specs for 256-bit keys limited to encryption and
 * decryption, and creates the key under a spec's alias when it is first needed. ensureKey
 * validates the spec, looks the alias up in the keystore named by KEYSTORE_PROVIDER, and generates
 * a key only when the alias is absent, so repeated calls reuse one key. Static initializers run in
 * textual order, so the provider, key type and alias strings are set before DEFAULT_SPEC is built.
 */
package com.unity3d.sdk.services;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

/**
 * Collection of standard key spec configurations to be used during key generation, as well as
 * utilities for generating keys and checking key existence.
 */
@RequiresApi(23)
public final class KeySpecs {

    /**
     * Names the provider passed to both KeyStore.getInstance and KeyGenerator.getInstance. It is
     * set in the first static block.
     */
    private static String KEYSTORE_PROVIDER = "";

    static final String keyTypeName;

    static {
        KEYSTORE_PROVIDER = Strings.StringDecoder.decode(new byte[]{}, "");
    }

    static String defaultAlias = "";

    /**
     * Compile-time constant, so it is already usable when DEFAULT_SPEC is built. validateSpec
     * rejects any other size, such as 128.
     */
    private static final int KEY_SIZE_BITS = 256;

    static {
        keyTypeName = Strings.StringDecoder.decode(new byte[]{}, "");
        defaultAlias = Strings.StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Default {@link KeyGenParameterSpec} configured for a 256-bit key that may only be used for
     * encryption and decryption.
     */
    @NonNull
    public static final KeyGenParameterSpec DEFAULT_SPEC = createSpec(Strings.StringDecoder.decode(new byte[]{}, ""));

    @NonNull
    private static KeyGenParameterSpec createSpec(@NonNull String alias) {
        // The purposes are combined into one mask equal to the value validateSpec requires, so
        // specs made here pass that check.
        return new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(Strings.StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(Strings.StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(KEY_SIZE_BITS)
                .build();
    }

    private static boolean containsKeyAlias(@NonNull String masterKeyAlias)
            throws GeneralSecurityException, IOException {
        // load(null) must run before containsAlias, because an uninitialized KeyStore throws
        // instead of answering.
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        keyStore.load(null);
        return keyStore.containsAlias(masterKeyAlias);
    }

    /**
     * Validates the given {@link KeyGenParameterSpec}, and creates a key for it if none exists
     * yet under its alias.
     *
     * @param keySpec the desired spec for the Master Key.
     * @return The keystore alias of the key.
     */
    @NonNull
    public static String ensureKey(@NonNull KeyGenParameterSpec keySpec)
            throws GeneralSecurityException, IOException {
        // Validation runs first, so a spec with the wrong size or purposes throws
        // IllegalArgumentException before any keystore access or key creation.
        validateSpec(keySpec);
        // An existing key under the alias is kept as is, even if it came from a different spec.
        // Only an absent alias triggers generation.
        if (!containsKeyAlias(keySpec.getKeystoreAlias())) {
            generateKey(keySpec);

        }
        return keySpec.getKeystoreAlias();
    }

    private static void generateKey(@NonNull KeyGenParameterSpec keyGenParameterSpec)
            throws GeneralSecurityException {
        KeyGenerator keyGenerator =
                KeyGenerator.getInstance(keyTypeName, KEYSTORE_PROVIDER);
        // Initializing with the spec binds the alias, so the keystore provider saves the generated
        // key under that alias for later lookups.
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
    }

    /**
     * Builds a spec from defaultAlias, which the second static block sets.
     */
    @NonNull
    private static KeyGenParameterSpec defaultSpec() {
        return createSpec(defaultAlias);
    }

    private static void validateSpec(KeyGenParameterSpec keyGenParameterSpec) {
        // A spec built with setKeySize(128) fails here, and the offending size goes into the
        // message.
        if (keyGenParameterSpec.getKeySize() != KEY_SIZE_BITS) {
            throw new IllegalArgumentException(Strings.StringDecoder.decode(new byte[]{}, "")
                    + keyGenParameterSpec.getKeySize() + Strings.StringDecoder.decode(new byte[]{}, ""));
        }
        if (keyGenParameterSpec
                .getBlockModes()
                .equals(new String[]{Strings.StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(Strings.StringDecoder.decode(new byte[]{}, "")
                    + Arrays.toString(keyGenParameterSpec.getBlockModes()));
        }
        // Purposes must equal encrypt|decrypt exactly. A spec with only PURPOSE_ENCRYPT, or with
        // signing added, is refused.
        if (keyGenParameterSpec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(
                    Strings.StringDecoder.decode(new byte[]{}, "")
                            + keyGenParameterSpec.getPurposes());
        }
        if (keyGenParameterSpec
                .getEncryptionPaddings()
                .equals(new String[]{Strings.StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(Strings.StringDecoder.decode(new byte[]{}, "")
                    + Arrays.toString(keyGenParameterSpec.getEncryptionPaddings()));
        }
    }
}
