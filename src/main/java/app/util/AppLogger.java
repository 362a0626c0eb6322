package app.util;

import android.content.Context;
import android.util.Log;

/** Info log of the SDK config code. */
public class AppLogger {

    public static void logInfo(Context context, String tag, String message) {
        Log.i(tag, message);
    }
}
