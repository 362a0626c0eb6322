// Stand-in for the BD ad SDK (com.dorvanor.sdk.manager.BDManager): init answers after a short delay
// (an empty app id fails); bindUserData keeps the user bound to the app.
package com.dorvanor.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvanor.sdk.BDInitListener;

public class BDManager {
    private static final BDManager INSTANCE = new BDManager();
    private boolean init;
    private String appId;
    private String userData;

    public static BDManager getStance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, BDInitListener listener) {
        this.appId = appId;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            init = !TextUtils.isEmpty(appId);
            if (listener == null) {
                return;
            }
            if (init) {
                listener.onSuccess();
            } else {
                listener.onError(1, "empty app id");
            }
        }, 200);
    }

    public boolean issInit() {
        return init;
    }

    public void bindUserData(Context context, String appId, String userData) {
        if (init && TextUtils.equals(this.appId, appId)) {
            this.userData = userData;
        }
    }

    public String getUserData() {
        return userData;
    }
}
