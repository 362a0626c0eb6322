/* Stand-in for the Unity Ads SDK (a MAX mediation network, not served here): only the version getter the project reports. */
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() {
        return "stand-in";
    }
}
