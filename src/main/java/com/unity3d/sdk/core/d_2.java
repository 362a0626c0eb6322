package com.unity3d.sdk.core;

import android.content.Context;

/** Feature switches of this build; all are off. */
public class d_2 {

    /** The stored config may override the built-in keys. */
    public static boolean fia() {
        return false;
    }

    /** Network optimisation follows the server's switch. */
    public static boolean gia() {
        return false;
    }

    /** Purchases are not reported to the events logger. */
    public static boolean hia() {
        return false;
    }

    /** The app id is the build variant instead of the package name. */
    public static boolean Xb(Context context) {
        return false;
    }
}
