/*
 * Holds one string constant, decoded once when the class loads.
 */
package analytics;

import strings.StringDecoder;

public class DefaultConstants {
    public static final String EMPTY = StringDecoder.decode(new byte[]{},"");
}
