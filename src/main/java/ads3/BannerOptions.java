/*
 * Immutable banner settings, a gravity int and a start-muted flag, made only through Builder,
 * which copies its current values at build time.
 */
package ads3;

public final class BannerOptions {
    private final int gravity;
    private final boolean startMuted;

    public BannerOptions(Builder builder) {
        this.startMuted = builder.startMuted;
        this.gravity = builder.gravity;
    }

    public int getGravity() {
        return this.gravity;
    }

    public boolean getStartMuted() {
        return this.startMuted;
    }

    public static final class Builder {
        /**
         * Used when setGravity is never called; startMuted defaults to false.
         */
        private int gravity = 8388611;
        private boolean startMuted;

        public Builder setGravity(int i) {
            this.gravity = i;
            return this;
        }

        public BannerOptions build() {
            return new BannerOptions(this);
        }

        public Builder setStartMuted(boolean startMuted ) {
            this.startMuted = startMuted;
            return this;
        }
    }
}
