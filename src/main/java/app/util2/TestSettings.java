package app.util2;

import android.content.Context;

/**
 * The test switches of ad requests: test servers (plain request bodies) and, with them, forced
 * ad ids in sales mode.
 */
public final class TestSettings {

    private TestSettings() {
    }

    public static boolean isTestServersEnabled(Context context) {
        return AdConfig2.isTestServersEnabled(context);
    }

    public static boolean isForceAdEnabled(Context context) {
        return isTestServersEnabled(context) && AdConfig2.isSalesMode(context);
    }
}
