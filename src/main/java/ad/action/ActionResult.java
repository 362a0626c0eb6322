package ad.action;

/**
 * the action result
 */
public class ActionResult {
    public boolean success;
    public boolean shouldReport;
    /**
     * The constructor never sets this; it stays false unless assigned directly.
     */
    public boolean fallback;

    public static class Builder {
        private final boolean success;
        private boolean opened;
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

        public ActionResult build() {
            return new ActionResult(this);
        }
    }

    public ActionResult(Builder b) {
        this.success = b.success;
        boolean opened = b.opened;
        this.shouldReport = b.shouldReport;
    }
}
