/*
 * Stand-in for Huawei's HMS ads-identifier client, which can't be had here (no HMS core on this host).
 * It answers with the OAID that the device's identifier service was handed (setDeviceOaid); with none,
 * it fails as on a device without HMS.
 */
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    private static volatile String deviceOaid;
    private static volatile boolean limitTracking;

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (deviceOaid == null) {
            throw new IOException("HMS identifier service not available");
        }
        return new Info(deviceOaid, limitTracking);
    }

    /** The identifier service's value on this device (stand-in only). */
    public static void setDeviceOaid(String oaid, boolean limit) {
        deviceOaid = oaid;
        limitTracking = limit;
    }

    public static final class Info {
        private final String id;
        private final boolean limit;

        public Info(String id, boolean limit) {
            this.id = id;
            this.limit = limit;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limit;
        }
    }
}
