package sdk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util2.AppContextHolder;

/** The ad layer's start state: the application it runs in and whether the game has set it up. */
public final class AdSdk {
    private static Application application;
    private static boolean initialized;
    private static boolean debug;

    private AdSdk() {
    }

    public static void init(Application app, boolean debugMode) {
        application = app;
        debug = debugMode;
        AppContextHolder.init(app);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Set up and on line. */
    public static boolean isConnected() {
        if (!initialized) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Context getContext() {
        return application != null ? application : AppContextHolder.getContext();
    }
}
