package location;

import app.util2.AppContextHolder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Pair;

/**
 * The device's last known location (latitude, longitude as text), where the app may read it.
 */
public final class LocationUtils {

    /** A location set by hand ("lat,lng"), used in place of the device's. */
    private static volatile Pair<String, String> override;

    private LocationUtils() {
    }

    public static void updateLocation(String latLng) {
        String[] parts = latLng == null ? new String[0] : latLng.split(",");
        override = parts.length == 2 ? new Pair<>(parts[0].trim(), parts[1].trim()) : null;
    }

    /** null without permission or without a known location. */
    public static Pair<String, String> getLocation() {
        if (override != null) {
            return override;
        }
        Context context = AppContextHolder.getContext();
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best == null ? null : new Pair<>(String.valueOf(best.getLatitude()), String.valueOf(best.getLongitude()));
        } catch (SecurityException e) {
            return null;
        }
    }
}
