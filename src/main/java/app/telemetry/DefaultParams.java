/*
 * Map of fixed parameters filled in the constructor, which CrashReporter.init sends with its
 * tracking event.
 */
package app.telemetry;

import java.util.HashMap;

import strings.StringDecoder;

class DefaultParams extends HashMap<String, Object> {
    DefaultParams(){
        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
