package features;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Feature switches of the placement loader, read from the settings.
 */
public final class AdLoaderConfig {

    private AdLoaderConfig() {
    }

    /**
     * The loader with header bidding and load timers; on unless "ad_advanced_loader" says no.
     */
    public static boolean isAdvancedLoaderEnabled() {
        return Settings2.getBoolean(AppContextHolder.getContext(), "ad_advanced_loader", true);
    }
}
