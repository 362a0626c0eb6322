/*
 * Stand-in for the LayaAir (LayaNative) engine's Java-to-JS bridge (the engine is not rebuilt here):
 * each answer that the SDK hands back to a script call is logged with the call's object and method.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Object object, String method, Object value) {
        Log.i("LayaBridge", "CallBackToJS: " + object + " " + method + " " + value);
    }
}
