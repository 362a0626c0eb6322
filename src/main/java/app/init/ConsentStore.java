package app.init;

import san.layer.ConsentStatus;

/**
 * State of the SDK's start that the ad layer reads: whether the user's consent lets the mediation
 * layer run, whether adapters were found, whether the app came from Google Play, and when the app
 * started.
 */
public class ConsentStore {

    private static final long START_TIME = System.currentTimeMillis();
    private static volatile boolean hasAdapters;

    /** Set by PlayStoreCheckTask at start. */
    public static volatile boolean fromGooglePlay;

    /** The mediation layer runs only with the user's consent. */
    public static boolean isEnabled() {
        return ConsentStatus.getConsent();
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }

    public static void setHasAdapters(boolean value) {
        hasAdapters = value;
    }

    public static boolean hasAdapters() {
        return hasAdapters;
    }

    /** "true" when the app was installed from Google Play. */
    public static String getFromGp() {
        return String.valueOf(fromGooglePlay);
    }

    public static String getTestModeValue() {
        return getFromGp();
    }

    public static long getAppStartTime() {
        return START_TIME;
    }

    public static long getStartTime() {
        return START_TIME;
    }
}
