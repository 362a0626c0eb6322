package core;

import android.content.Context;

import app.util.PackageHelper;
import app.util2.AppContextHolder;

/** The app context and build facts that ad.banner.AdManager reads. */
public class AppContext {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static boolean isDebuggable(Context context) {
        return context != null && PackageHelper.isDebuggable(context);
    }

    /** Debug builds start the banner units' show counts afresh with each config. */
    public static boolean shouldResetLimits() {
        return isDebuggable(getContext());
    }
}
