/*
 * Stores one process-wide Context set by init; getContext returns null until init runs.
 */
package app.telemetry;

import android.content.Context;

public class AppContext {

    private static Context CONTEXT;

    public static Context getContext(){
        return CONTEXT;
    }

    public static void init(Context context){
        CONTEXT = context;
    }
}
