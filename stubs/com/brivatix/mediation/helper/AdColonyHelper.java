/* Stand-in for the AdColony mediation adapter's helper (outside code, not served here), which the SAN start finds by
   name (san.layer.MediationNetwork): initialize has nothing to start, getVersion answers the adapter's version. */
package com.brivatix.mediation.helper;

import android.content.Context;

public class AdColonyHelper {

    public static void initialize(Context context) {
    }

    public static String getVersion() {
        return "4.8.0-test";
    }
}
