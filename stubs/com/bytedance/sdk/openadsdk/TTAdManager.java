/* Stand-in for the Pangle SDK's ad manager (not served here): only the version getter the project reports. */
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return "stand-in";
    }
}
