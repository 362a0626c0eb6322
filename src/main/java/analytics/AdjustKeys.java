/*
 * Holds five string constants, each decoded once when the class loads, naming keys for network,
 * type, non-organic network, OAID and attribution-time values.
 */
package analytics;

import strings.StringDecoder;

public class AdjustKeys {

    public static final String ADJUST_NETWORK_KEY = StringDecoder.decode(new byte[]{},"");
    public static final String ADJUST_RD_TYPE_KEY = StringDecoder.decode(new byte[]{},"");
    public static final String ADJUST_NO_ORGANIC_NETWORK_KEY = StringDecoder.decode(new byte[]{},"");
    public static final String ADJUST_OAID_KEY = StringDecoder.decode(new byte[]{},"");
    public static final String ADJUST_ATTRIBUTION_TIME_KEY = StringDecoder.decode(new byte[]{},"");
}
