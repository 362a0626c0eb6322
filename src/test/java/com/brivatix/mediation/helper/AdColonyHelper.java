package com.brivatix.mediation.helper;

import android.content.Context;

/** Test stand-in of a mediation adapter helper, found by InitAdaptersTask through its class name. */
public class AdColonyHelper {

    public static void initialize(Context context) {
    }

    public static String getVersion() {
        return "4.8.0-test";
    }
}
