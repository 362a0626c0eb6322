package app.route;

import okhttp3.Route;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 维护失败路由的集合。
 */
public final class FailedRouteTracker {
    /**
     * Keeps insertion order. Membership relies on Route's equals and hashCode, and every access
     * locks this tracker.
     */
    private final Set<Route> failedRoutes = new LinkedHashSet<>();

    public synchronized boolean isFailed(Route route) {
        return failedRoutes.contains(route);
    }

    public synchronized void markFailed(Route route) {
        failedRoutes.add(route);
    }

    public synchronized void clearFailed(Route route) {
        failedRoutes.remove(route);
    }
}
