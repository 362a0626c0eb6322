/*
 * Stand-in for the Cocos2d-x script bridge (the engine is not rebuilt here): the script that the
 * SDK hands to the game is logged, so a run shows the callbacks that reach the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String script) {
        Log.i("Cocos2dxJsBridge", "evalString: " + script);
        return 0;
    }
}
