/* Stand-in for the InMobi SDK (a MAX mediation network, not served here): only the version getter the project reports. */
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        return "stand-in";
    }
}
