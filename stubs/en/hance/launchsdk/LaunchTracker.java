/* Stand-in for the launch SDK's tracker settings (see CardLaunchCallback): the event and config callbacks. */
package en.hance.launchsdk;

public final class LaunchTracker {

    final EventTracker tracker;
    final ConfigProvider config;

    private LaunchTracker(Builder builder) {
        this.tracker = builder.tracker;
        this.config = builder.config;
    }

    public static final class Builder {
        private EventTracker tracker;
        private ConfigProvider config;

        public Builder setTracker(EventTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public Builder setConfig(ConfigProvider config) {
            this.config = config;
            return this;
        }

        public LaunchTracker build() {
            return new LaunchTracker(this);
        }
    }
}
