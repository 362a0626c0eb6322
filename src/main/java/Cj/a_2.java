package Cj;

import java.util.TimeZone;

/** HTTP helpers (okhttp's Util under its shortened name): the time zone of HTTP dates. */
public final class a_2 {
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");

    private a_2() {
    }
}
