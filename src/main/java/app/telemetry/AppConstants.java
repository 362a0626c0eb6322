/*
 * Holds a single string constant, decoded once when the class loads.
 */
package app.telemetry;

import strings.StringDecoder;

public class AppConstants {
    public static final String defaultValue;

    static {
        defaultValue = StringDecoder.decode(new byte[]{}, "");
    }
}
