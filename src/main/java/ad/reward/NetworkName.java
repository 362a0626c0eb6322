/*
 * Public, non-final string identifiers for ad networks. Each field starts from a literal and is
 * overwritten once by the static block with a value from StringDecoder.
 */
package ad.reward;

import strings.StringDecoder;

public class NetworkName {
	
	public static String FLATADS = "flatads";

	public static String FENRERIA ="fenreria";
	public static String BIGOADS = "bigoads";
	public static String BIGO = "bigo";
	public static String CASHCAT = "cashcat";

	public static String APPLUCK = "appluck";

	public static String BLANK = "";

	public static String NEWBYEAR = "newbyear";
	
	public static String ROULAX = "roulax";

	public static String OKSPIN = "okspin";

	static {
		// Runs when the class loads, so every reader of these fields sees the replaced values and
		// not the literals.
		FENRERIA = StringDecoder.decode(new byte[]{}, "");
		ROULAX = StringDecoder.decode(new byte[]{}, "");
		FLATADS = StringDecoder.decode(new byte[]{}, "");
		OKSPIN = StringDecoder.decode(new byte[]{}, "");
		CASHCAT = StringDecoder.decode(new byte[]{}, "");
		BIGO = StringDecoder.decode(new byte[]{}, "");
		BIGOADS = StringDecoder.decode(new byte[]{}, "");
		BLANK = StringDecoder.decode(new byte[]{}, "");
		APPLUCK = StringDecoder.decode(new byte[]{}, "");
		NEWBYEAR = StringDecoder.decode(new byte[]{}, "");
	}
}
