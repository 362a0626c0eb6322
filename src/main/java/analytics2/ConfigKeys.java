package analytics2;

import strings.StringDecoder;

public class ConfigKeys {
    public static final String URL_PREFIX_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String IDFA_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String KEY_UID = StringDecoder.decode(new byte[]{}, "");
    public static final String UID_TOKEN_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String UID_LONG_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String WSS_URL_PREFIX_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String APP_PAUSE_TIME_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String MSG_ID_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String WSS_URL_KEY = StringDecoder.decode(new byte[]{}, "");
    public static final String EMPTY_STRING = StringDecoder.decode(new byte[]{}, "");

    public ConfigKeys() {
    }
}
