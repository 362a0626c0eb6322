/*
 * Holds named string constants, each decoded through Strings.StringDecoder once when the class is
 * initialized. They are computed at runtime rather than being compile-time constants, so they
 * cannot serve as switch case labels.
 */
package ad.banner;

public class AdTypes {
    public static final String APPLUCK = Strings.StringDecoder.decode(new byte[0], "");
    public static final String BOX = Strings.StringDecoder.decode(new byte[0], "");
    public static final String CLICK = Strings.StringDecoder.decode(new byte[0], "");
    public static final String H5 = Strings.StringDecoder.decode(new byte[0], "");
    public static final String IMPRESSION = Strings.StringDecoder.decode(new byte[0], "");
    public static final String REWARDED = Strings.StringDecoder.decode(new byte[0], "");
    public static final String REWARDED_CLICK = Strings.StringDecoder.decode(new byte[0], "");
    public static final String STORE = Strings.StringDecoder.decode(new byte[0], "");
    public static final String URL = Strings.StringDecoder.decode(new byte[0], "");
}
