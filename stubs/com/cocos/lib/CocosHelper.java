/*
 * Stand-in for the Cocos Creator engine's helper (the engine is not rebuilt here): the game thread is
 * the main thread, so runOnGameThread posts the task there.
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {

    private static final Handler GAME_THREAD = new Handler(Looper.getMainLooper());

    public static void runOnGameThread(Runnable runnable) {
        GAME_THREAD.post(runnable);
    }
}
