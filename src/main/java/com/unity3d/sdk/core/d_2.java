package com.unity3d.sdk.core;

import android.content.Context;

/** Feature switches of this build; all but eia are off. */
public class d_2 {

    /** The stored config may override the built-in keys. */
    public static boolean fia() {
        return false;
    }

    /** The server's ad config may set up ads8.AdManager2's units and the lists it hands on. */
    public static boolean eia() {
        return true;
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
