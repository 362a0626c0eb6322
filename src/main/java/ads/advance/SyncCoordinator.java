package ads.advance;

/**
 * The sync of the SDK's background work: the reserved (advance) ads are refreshed when due, or
 * at once when forced.
 */
public final class SyncCoordinator {

    private SyncCoordinator() {
    }

    public static boolean sync(boolean force, String source) {
        return AdvanceManager.getRefresher().refreshIfDue(source, force);
    }
}
