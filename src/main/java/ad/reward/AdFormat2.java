/*
 * Public, non-final string labels for ad formats and event kinds. Each field starts from a literal
 * initializer, which the static block then overwrites.
 */
package ad.reward;

import strings.StringDecoder;

public class AdFormat2 {
	
	static public String BANNER = "banner" ;

	public static String INTERSTITIAL = "interstitial";

	public static String NATIVE ="native";
	public static String ICON ="icon";

	public static String VIDEO = "video";

	public static String INTERACTIVE_VIDEO = "interactive_video";

	public static String REQUEST = "request";

	public static String CLICK = "click";

	public static String REVENUE = "revenue";

	public static String CLOSE = "close";

	public static String IMPRESSION = "impression";

	public static String REWARDED = "rewarded";

	static {
		BANNER = StringDecoder.decode(new byte[]{}, "");
		INTERSTITIAL = StringDecoder.decode(new byte[]{}, "");
		NATIVE = StringDecoder.decode(new byte[]{}, "");
		ICON = StringDecoder.decode(new byte[]{}, "");
		VIDEO = StringDecoder.decode(new byte[]{}, "");
		INTERACTIVE_VIDEO = StringDecoder.decode(new byte[]{}, "");
		REQUEST = StringDecoder.decode(new byte[]{}, "");
		CLICK = StringDecoder.decode(new byte[]{}, "");
		REVENUE = StringDecoder.decode(new byte[]{}, "");
		CLOSE = StringDecoder.decode(new byte[]{}, "");
		IMPRESSION = StringDecoder.decode(new byte[]{}, "");
		REWARDED = StringDecoder.decode(new byte[]{}, "");
	}
}
