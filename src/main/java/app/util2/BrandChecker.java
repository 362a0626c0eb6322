package app.util2;

import android.os.Build;

/**
 * Whether the device's build names a brand or system (e.g. "MIUI").
 */
final class BrandChecker {

    private BrandChecker() {
    }

    static boolean isBrand(String name) {
        return contains(Build.MANUFACTURER, name) || contains(Build.BRAND, name) || contains(Build.DISPLAY, name)
                || contains(Build.FINGERPRINT, name);
    }

    private static boolean contains(String value, String name) {
        return value != null && name != null && value.toLowerCase().contains(name.toLowerCase());
    }
}
