/*
 * Holds shared string constants. Each is computed once by StringDecoder.e when the class is
 * initialized and then reused, so callers pass identical values instead of decoding them again.
 */
package app.ads4;

import strings.StringDecoder;

public class AdType {

    public static final String BANNER = StringDecoder.e(new byte[]{}, "");
    public static final String INTERSTITIAL = StringDecoder.e(new byte[]{}, "");
    public static final String VIDEO = StringDecoder.e(new byte[]{}, "");
    public static final String NATIVE = StringDecoder.e(new byte[]{}, "");
    public static final String APP_OPEN = StringDecoder.e(new byte[]{}, "");

    /**
     * These are plain Strings with no type checking, so any constant here can be passed to any
     * String parameter.
     */
    public static final String REQUEST = StringDecoder.e(new byte[]{}, "");
    public static final String IMPRESSION = StringDecoder.e(new byte[]{}, "");
    public static final String REVENUE = StringDecoder.e(new byte[]{}, "");
    public static final String CLICK = StringDecoder.e(new byte[]{}, "");
    public static final String CLOSE = StringDecoder.e(new byte[]{}, "");

    public static final String REWARDED = StringDecoder.e(new byte[]{}, "");

}
