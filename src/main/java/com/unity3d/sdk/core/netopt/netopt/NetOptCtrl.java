package com.unity3d.sdk.core.netopt.netopt;

import android.util.Log;

/** Network optimisation: keeps the server's settings for it (empty: off) and the user it is for. */
public class NetOptCtrl {

    private static final NetOptCtrl INSTANCE = new NetOptCtrl();

    private String config = "";
    private String uid = "";
    private int type;

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public synchronized void setNetOptConfig(String config, String uid) {
        this.config = config == null ? "" : config;
        this.uid = uid;
        Log.v("NetOptCtrl", "config for " + uid + ": " + this.config);
    }

    /** The game asks for optimisation of the given type (0: off); it runs only with settings from the server. */
    public synchronized void netOptCtrl(int type) {
        this.type = config.isEmpty() ? 0 : type;
        Log.v("NetOptCtrl", "type " + type + " -> " + this.type);
    }

    /** True while an optimisation asked for by the game runs. */
    public synchronized boolean isSuccessUsed() {
        return type != 0;
    }
}
