package ad.action;

/**
 * the action result
 */
public class ActionResult {
    public boolean success;
    public boolean shouldReport;
    /** An intent was started. */
    public boolean opened;
    /** The handler took the action (its success); a handled click goes no further. */
    public boolean handled;
    /** The action ran on the offline path. */
    public boolean offline;
    /**
     * The constructor never sets this; it stays false unless assigned directly.
     */
    public boolean fallback;

    public static class Builder {
        private final boolean success;
        private boolean opened;
        private boolean offline;
        /**
         * Defaults to true and no setter changes it, so every built result asks to be reported.
         */
        private boolean shouldReport = true;

        public Builder(boolean success) {
            this.success = success;
        }

        public Builder setOpened(boolean opened) {
            this.opened = opened;
            return this;
        }

        public Builder setOffline(boolean offline) {
            this.offline = offline;
            return this;
        }

        /** The name the handlers call for build(). */
        public ActionResult setErrorMessage() {
            return build();
        }

        public ActionResult build() {
            return new ActionResult(this);
        }
    }

    public ActionResult(Builder b) {
        this.success = b.success;
        this.opened = b.opened;
        this.handled = b.success;
        this.shouldReport = b.shouldReport;
        this.offline = b.offline;
    }
}
