package app.route;

import E.x_2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 维护失败路由的集合。
 */
public final class FailedRouteTracker {
    /**
     * Keeps insertion order. Membership relies on x_2's equals and hashCode, and every access
     * locks this tracker.
     */
    private final Set<x_2> failedRoutes = new LinkedHashSet<>();

    public synchronized boolean isFailed(x_2 route) {
        return failedRoutes.contains(route);
    }

    public synchronized void markFailed(x_2 route) {
        failedRoutes.add(route);
    }

    public synchronized void clearFailed(x_2 route) {
        failedRoutes.remove(route);
    }
}
