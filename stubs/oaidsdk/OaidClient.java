/*
 * Stand-in for the MSA OAID client (the device's "open device identifier" SDK), which can't be had here.
 * It answers from the identifier that this device was handed (setDeviceOaid): supported when there is
 * one, and load() hands it to the callback on a worker thread; without one it reports an error.
 */
package oaidsdk;

import android.content.Context;

import oaid.OaidCallback;

public class OaidClient {

    private static volatile String deviceOaid;

    public OaidClient(Context context) {
    }

    public boolean isSupported() {
        return deviceOaid != null;
    }

    public void load(final OaidCallback callback) {
        final String value = deviceOaid;
        new Thread(() -> {
            if (value == null) {
                callback.onError(new IllegalStateException("OAID not supported on this device"));
            } else {
                callback.onSuccess(value);
            }
        }, "msa-oaid").start();
    }

    /** The device's identifier (stand-in only); null = device without OAID support. */
    public static void setDeviceOaid(String oaid) {
        deviceOaid = oaid;
    }
}
