package com.unity3d.sdk.core;

import android.content.Context;

/** The game's label on the game server (the last part of the socket URL): its package name. */
public class SdkConfig {

    public static String getLabel() {
        return h_2.getContext().getPackageName();
    }

    /** True when the context is the game's own package. */
    public static boolean isSamePackage(Context context) {
        return getLabel().equals(context.getPackageName());
    }

    /** Ad revenue is tracked. */
    public static boolean isRevenueTrackingEnabled() {
        return true;
    }

    /** Network optimisation may run: the build's switch for it (d_2.gia). */
    public static boolean isOreoOrLaterConsentOff() {
        return d_2.gia();
    }
}
