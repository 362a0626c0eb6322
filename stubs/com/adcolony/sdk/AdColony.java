/* Stand-in for the AdColony SDK (a MAX mediation network, not served here): only the version getter the project reports. */
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
