package app.util2;

import java.util.TimeZone;

/**
 * The device's time zone for requests.
 */
public final class TimeZoneHelper {

    private TimeZoneHelper() {
    }

    /** The default time zone's id, e.g. "Europe/Berlin". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
