package sdk;

import android.util.Log;

/** Verbose log of the ad layer. */
public final class AdLog {
    private AdLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
