/*
 * Holds fifteen public String constants. Each is produced once, during class initialization, by
 * StringDecoder.decode from a byte array and a second string argument; the class defines nothing
 * else.
 */
package com.unity3d.sdk.core;

import strings.StringDecoder;

public class AdController2 {

    /**
     * These values come from a method call rather than literals, so they are not compile-time
     * constants. Code that uses them reads them at runtime after this class is initialized, and
     * they cannot serve as switch case labels.
     */
    public static final String KEY_URLS_WEIGHT = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_IDFA = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_FILE_CONF = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_FILE_MSG_IAP_VERIFY_TOKEN = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_FILE_MSG_IAP_VERIFY_TOKEN_MM2 = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_USER_STUFF_TURN = StringDecoder.decode(new byte[] {},
            "");
    public static final String EMPTY_STRING = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_IP_COUNTRY = StringDecoder.decode(new byte[] {}, "");
    public static final String MM2_KEY_FILE_CONF = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_FIRST_LAUNCHER = StringDecoder.decode(new byte[] {},
            "");
    public static final String KEY_APP_LAUNCH_TIME = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_FILE_IAP_CONSUMED_ORDER_SET = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_FILE_GAME_SETTINGS = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_INSTALL_REFERRER = StringDecoder.decode(new byte[] {}, "");
    public static final String KEY_APP_SDK_CONFIG = StringDecoder.decode(new byte[] {},
            "");
}
