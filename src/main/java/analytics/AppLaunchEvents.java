/*
 * Holds one event-name constant, decoded once when the class loads.
 */
package analytics;

import strings.StringDecoder;

public class AppLaunchEvents {
    public static final String APP_LAUNCH_EVENT = StringDecoder.decode(new byte[]{},"");
}
