/* Stand-in for the Chartboost SDK (a MAX mediation network, not served here): only the version getter the project reports. */
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
