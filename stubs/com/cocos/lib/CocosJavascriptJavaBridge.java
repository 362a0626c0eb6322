/*
 * Stand-in for the Cocos Creator script bridge (the engine is not rebuilt here): the script that the
 * SDK hands to the game is logged, so a run shows the callbacks that reach the game.
 */
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {

    public static int evalString(String script) {
        Log.i("CocosJsBridge", "evalString: " + script);
        return 0;
    }
}
