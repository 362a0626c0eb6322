package com.unity3d.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.util2.AppContextHolder;

/**
 * The game layer's context holder: application context, main-thread handler, the time since the
 * process started (startup cost reports) and whether this is the first run of the install.
 */
public class h_2 {

    /** Set once the game has started its session; reconnects wait for it. */
    public static boolean oPc;

    private static final long START = SystemClock.elapsedRealtime();

    private static Handler handler;

    private static Boolean firstRun;

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Milliseconds since the process started. */
    public static long nia() {
        return SystemClock.elapsedRealtime() - START;
    }

    /** True on the first run of this install. */
    public static synchronized boolean pia() {
        if (firstRun == null) {
            SharedPreferences prefs = getContext().getSharedPreferences("h_2", Context.MODE_PRIVATE);
            firstRun = !prefs.getBoolean("launched", false);
            prefs.edit().putBoolean("launched", true).apply();
        }
        return firstRun;
    }
}
