/* Stand-in for the Tapjoy SDK (a MAX mediation network, not served here): only the version getter the project reports. */
package com.tapjoy;

public class Tapjoy {
    public static String getVersion() {
        return "stand-in";
    }
}
