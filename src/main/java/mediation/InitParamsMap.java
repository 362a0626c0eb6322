/*
 * Builds a HashMap preloaded with two entries, the name and the value under decoded keys, which
 * reportVersion sends as one analytics event.
 */
package mediation;

import java.util.HashMap;

import strings.StringDecoder;

class InitParamsMap extends HashMap<String, Object> {
	final String name;
	final String value;

	InitParamsMap(String name, String value) {
		super();
		this.name = name;
		this.value = value;
		put(StringDecoder.decode(new byte[]{}, ""), this.name);
		put(StringDecoder.decode(new byte[]{}, ""), this.value);
	}

}
