/*
 * Holds one static switch for logging: debug and verbose both write through Log.d, and both stay
 * silent until setDebug(true) is called.
 */
package app.util;

import android.util.Log;

public class DebugLog {

    private static boolean debugEnabled = false;

    public static void setDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static boolean getDebug(){
        return debugEnabled;
    }

    public static void verbose(String tag,String message){
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
}
