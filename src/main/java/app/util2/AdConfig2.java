/*
 * Holds process-wide ad settings in static fields. The test-server flag is read from AppStorage
 * once and then cached, and the setter updates the cache and storage together. The sales-mode flag
 * is read from storage on each query. URL decoration is passed to a pluggable UrlDecorator, but
 * only when another config class's DNS switch is on.
 */
package app.util2;

import android.content.Context;
import android.util.Pair;

public final class AdConfig2 {
    private static boolean initialized = false;
    /**
     * Cached value; it stays false until storage or the setter supplies one.
     */
    private static boolean testServersEnabled = false;
    private static volatile UrlDecorator urlDecorator = null;
    private static Boolean salesMode = false;

    public interface UrlDecorator {
        Pair<String, String> decorate(String urlString, boolean isHttps);
    }

    public static boolean isTestServersEnabled(Context context) {
        if (!initialized) {
            Assert.assertNotNull(context);
            AppStorage storage = new AppStorage(context);
            // A missing key leaves the cached default in place instead of writing false over it.
            if (storage.contains("ad_use_test_servers")) {
                testServersEnabled = storage.getBoolean("ad_use_test_servers", testServersEnabled);
            }
            initialized = true;
        }
        return testServersEnabled;
    }

    public static Pair<String, String> decorateUrl(String urlString) {
        // Without the switch or a decorator, the URL comes back unchanged, paired with an empty
        // second value.
        if (ads.config.AdConfig2.isAppDnsSwitch()) {
            // Reads the volatile field once so the null check and the call use the same decorator.
            UrlDecorator decorator = urlDecorator;
            if (decorator != null) {
                return decorator.decorate(urlString, urlString.contains("https"));
            }
        }
        return new Pair<>(urlString, "");
    }

    public static void setSalesMode(Context context, boolean enabled) {
        new AppStorage(context).putBoolean("is_sales_mode", enabled);
    }

    public static void setTestServersEnabled(Context context, boolean enabled) {
        testServersEnabled = enabled;
        // Marking the flag initialized stops a later isTestServersEnabled call from reading
        // storage again.
        initialized = true;
        new AppStorage(context).putBoolean("ad_use_test_servers", enabled);
    }

    public static boolean isSalesMode(Context context) {
        AppStorage storage = new AppStorage(context);
        // When the key is absent, the last cached value is returned, which starts as false.
        if (storage.contains("is_sales_mode")) {
            salesMode = Boolean.valueOf(storage.getBoolean("is_sales_mode", false));
        }
        return salesMode.booleanValue();
    }

    /** Sales (demo) mode: ads are shown without a network request. */
    public static boolean isTestMode(Context context) {
        return isSalesMode(context);
    }
}
