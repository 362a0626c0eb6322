/*
 * Exposes six named string constants and a three-element array, each the result of a
 * Strings.StringDecoder.decode call on a byte array and a key string.
 */
package com.unity3d.sdk.core;

// Constants decoded once, when the class is loaded.
public class EncodedStrings {
    /**
     * These initializers run in declaration order, so an exception thrown by decode fails
     * initialization of the whole class on first use.
     */
    public static final String
            encodedEmpty1 = Strings.StringDecoder.decode(new byte[]{}, ""),
            encodedEmpty2 = Strings.StringDecoder.decode(new byte[]{}, ""),
            encodedEmpty3 = Strings.StringDecoder.decode(new byte[]{}, ""),
            encodedEmpty4 = Strings.StringDecoder.decode(new byte[0], ""),
            encodedEmpty5 = Strings.StringDecoder.decode(new byte[]{}, ""),
            encodedEmpty6 = Strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * The final modifier fixes only the array reference, so callers can still replace its
     * elements.
     */
    public static final String[] encodedArray = {
            Strings.StringDecoder.decode(new byte[]{}, ""),
            Strings.StringDecoder.decode(new byte[]{}, ""),
            Strings.StringDecoder.decode(new byte[]{}, "")
    };
}
