package app.util2;

import android.content.Context;

/**
 * The app's install facts.
 */
public final class AppConfigUtils {

    private AppConfigUtils() {
    }

    /** The package that installed the given one ("" when unknown). */
    public static String getInstallerPackageName(Context context, String packageName) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(packageName);
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
