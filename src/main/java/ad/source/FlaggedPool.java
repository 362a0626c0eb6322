/*
 * A RequestPool that also records one flag decision. It is pending until setFlagged is first
 * called. After that it is never pending again, and isFlagged returns the last value set.
 */
package ad.source;

public final class FlaggedPool extends RequestPool {
    private boolean pending = true;
    private boolean flagged = false;

    public FlaggedPool(int type, int maxCount) {
        super(type, maxCount);
    }

    public final int getCreatedCount() {
        return createdCount;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final void setFlagged(boolean flagged) {
        this.pending = false;
        this.flagged = flagged;
    }

    public final boolean isPending() {
        return pending;
    }
}
