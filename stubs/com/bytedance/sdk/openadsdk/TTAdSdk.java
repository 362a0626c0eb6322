/* Stand-in for the Pangle SDK (a MAX mediation network, not served here): only the version getter the project reports. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
