/*
 * Lists the supported mediation networks. Each has a display name, the class name of its helper
 * and the class name of its SDK entry point, all held as strings. Two constructors let most
 * constants omit the two flags, which then stay false.
 */
package san.layer;

public enum MediationNetwork {

    ADCOLONY("AdColony", "com.brivatix.mediation.helper.AdColonyHelper", "com.adcolony.sdk.AdColony"),
    /**
     * Only ADMOB, IRONSOURCE and MOPUB set customSdkInit to true, and only FACEBOOK sets
     * legacyLoader.
     */
    ADMOB("AdMob", "com.brivatix.mediation.helper.AdMobHelper", "com.google.android.gms.ads.MobileAds", true, false),
    APPLOVIN("AppLovin", "com.brivatix.mediation.helper.AppLovinHelper", "com.applovin.sdk.AppLovinSdk"),
    FACEBOOK("Facebook", "com.brivatix.mediation.helper.FacebookHelper", "com.facebook.ads.AudienceNetworkAds", false, true),
    FYBER("Fyber", "com.brivatix.mediation.helper.FyberHelper", "com.fyber.inneractive.sdk.external.InneractiveAdManager"),
    IRONSOURCE("IronSource", "com.brivatix.mediation.helper.IronSourceHelper", "com.ironsource.mediationsdk.IronSource", true, false),
    MINTEGRAL("MobVista", "com.brivatix.mediation.helper.MintegralHelper", "com.mbridge.msdk.MBridgeSDK"),
    MOPUB("MoPub", "com.brivatix.mediation.helper.MoPubHelper", "com.mopub.common.MoPub", true, false),
    PANGLE("Pangle", "com.brivatix.mediation.helper.PangleHelper", "com.bytedance.sdk.openadsdk.TTAdSdk"),
    PUBNATIVE("PubNative", "com.brivatix.mediation.helper.PubNativeHelper", "net.pubnative.lite.sdk.HyBid"),
    UNITYADS("UnityAds", "com.brivatix.mediation.helper.UnityAdsHelper", "com.unity3d.ads.UnityAds"),
    VUNGLE("Vungle", "com.brivatix.mediation.helper.VungleHelper", "com.vungle.warren.Vungle");

    /**
     * Display names double as the key prefixes in AdapterRegistry, e.g. MobVista for MINTEGRAL.
     */
    public String displayName;
    public String helperClassName;
    public String sdkClassName;
    public boolean customSdkInit, legacyLoader;
    /**
     * These fields are public and mutable on enum constants, so a change is seen by all code in
     * the process that uses the same constant. They start as false and an empty string.
     */
    public boolean enabled = false;
    public String version = "";

    MediationNetwork(String displayName, String helperClassName, String sdkClassName) {
        this.displayName = displayName;
        this.helperClassName = helperClassName;
        this.sdkClassName = sdkClassName;
    }

    MediationNetwork(String displayName, String helperClassName, String sdkClassName, boolean customSdkInit, boolean legacyLoader) {
        this.displayName = displayName;
        this.helperClassName = helperClassName;
        this.sdkClassName = sdkClassName;
        this.customSdkInit = customSdkInit;
        this.legacyLoader = legacyLoader;
    }
}
