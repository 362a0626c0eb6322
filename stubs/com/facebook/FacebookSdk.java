/*
 * Stand-in for the Facebook SDK core (com.facebook), which can't be had here: keeps the debug switch and
 * logging behaviours it is handed. The members keep the shortened names the app calls them by
 * (Ga = set debug enabled, a = add a logging behaviour).
 */
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {

    private static volatile boolean debugEnabled;
    private static final Set<LoggingBehavior> BEHAVIORS = EnumSet.noneOf(LoggingBehavior.class);

    public static void Ga(boolean enabled) {
        debugEnabled = enabled;
    }

    public static synchronized void a(LoggingBehavior behavior) {
        BEHAVIORS.add(behavior);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static synchronized boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return debugEnabled && BEHAVIORS.contains(behavior);
    }
}
