package app.util2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import android.content.Context;

/**
 * The advertising-id state of the device (Play services), read off the main thread.
 */
public final class UiRunnable {

    /** The id and whether the user limits ad tracking. */
    public static final class AdIdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTracking() {
            return limitAdTracking;
        }
    }

    private UiRunnable() {
    }

    /** null where Play services can't tell. */
    public static AdIdInfo getAdIdInfo(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info == null ? null : new AdIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Throwable e) {
            return null;
        }
    }
}
