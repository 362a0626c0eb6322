package analytics;

import strings.StringDecoder;

public class SessionTracker {

    private static final SessionTracker instance = new SessionTracker();
    private long sessionCount = 0;

    private SessionTracker() {
        // private constructor to enforce singleton pattern
    }

    /**
     * Use this method in order to get the only instance of this class.
     */
    public static SessionTracker getInstance() {
        return instance;
    }

    /**
     * This method increments the session count and tracks an event on the first call.
     */
    public void incrementSession() {
        sessionCount++;
        if (sessionCount == 1) {
            AnalyticsTracker.trackEventNoRevenue(StringDecoder.decode(new byte[]{},""));
        }
    }
}
