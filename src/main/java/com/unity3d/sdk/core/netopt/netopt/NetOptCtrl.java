package com.unity3d.sdk.core.netopt.netopt;

import android.util.Log;

/** Network optimisation: keeps the server's settings for it (empty: off) and the user it is for. */
public class NetOptCtrl {

    private static final NetOptCtrl INSTANCE = new NetOptCtrl();

    private String config = "";
    private String uid = "";

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public synchronized void setNetOptConfig(String config, String uid) {
        this.config = config == null ? "" : config;
        this.uid = uid;
        Log.v("NetOptCtrl", "config for " + uid + ": " + this.config);
    }
}
