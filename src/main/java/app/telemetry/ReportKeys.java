/*
 * Defines one report key string, decoded a single time at class initialization.
 */
package app.telemetry;

import strings.StringDecoder;

public class ReportKeys {
    public static final String reportErrorKey;

    static {
        reportErrorKey = StringDecoder.decode(new byte[]{}, "");
    }
}
