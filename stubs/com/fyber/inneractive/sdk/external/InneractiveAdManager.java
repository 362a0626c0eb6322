/* Stand-in for the DT Exchange (Fyber) SDK (a MAX mediation network, not served here): only the version getter. */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() {
        return "stand-in";
    }
}
