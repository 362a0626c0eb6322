package AdRegistry;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/** The context holder of the play-time tracker, with its Facebook app-events logger. */
public class AppContext extends app.telemetry.AppContext {

    private static AppEventsLogger eventLogger;

    /** The app-events logger, made on first use; null before the context is set. */
    public static synchronized AppEventsLogger getEventLogger() {
        Context context = getContext();
        if (eventLogger == null && context != null) {
            eventLogger = AppEventsLogger.newLogger(context);
        }
        return eventLogger;
    }

    /** The rotation's units may preload once the application context is there. */
    public static boolean isEnabled() {
        return getContext() != null;
    }
}
