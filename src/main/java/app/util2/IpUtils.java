package app.util2;

import android.content.Context;

/**
 * Keeps the layer-config version that the ad server names in its answers (sent back with the next
 * request, see AdEventSender.getLayerConfigVersion).
 */
public final class IpUtils {

    private IpUtils() {
    }

    public static void saveLayerConfigVersion(String version) {
        Context context = AppContextHolder.getContext();
        if (context != null && version != null) {
            Settings2.putString(context, "layer_config_version", version);
        }
    }
}
