/* Stand-in for the ironSource SDK's utilities (a MAX mediation network, not served here): only the version getter. */
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
