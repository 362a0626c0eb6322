package config;

/** Region and platform variant of this build, from ConfigManager. */
public class PlatformConfig {

    private static final PlatformConfig INSTANCE = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    public String getRegion() {
        return ConfigManager.getInstance().getRegion();
    }

    public String getPlatform() {
        return ConfigManager.getInstance().getVariant();
    }
}
