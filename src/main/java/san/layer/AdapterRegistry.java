/*
 * Builds a static lookup table from a key, made of a network name plus an AdFormat2 name, to the
 * fully qualified name of the adapter class that loads that format. The static block fills the
 * table when the class loads. register lets other code add or replace entries later.
 * getAdapterClass rebuilds the same key from its two arguments and returns the stored class name,
 * or null when nothing matches.
 */
package san.layer;

import android.text.TextUtils;

import com.brivatix.mads.banner.MadsBannerAd;
import com.brivatix.mads.interstitial.MadsInterstitialAd;
import com.brivatix.mads.nativead.MadsNativeAd;
import com.brivatix.mads.rewarded.MadsRewardedAd;

import ads3.AdFormat2;

import java.util.Locale;
import java.util.Map;

/**
 * Maps network name and ad format keys to the adapter class names that load them.
 **/
public class AdapterRegistry {
    /**
     * Backed by CaseInsensitiveMap, while getAdapterClass also lowercases its key, so lookups rely
     * on that map matching lowercased keys against the mixed-case keys stored here.
     */
    private static final Map<String, String> adapterClasses = new CaseInsensitiveMap();

    static {

        // The Mads entries use class literals and call put directly, so these classes must be on
        // the compile classpath, and their keys and names skip register's empty checks; every
        // other entry is a plain string name.
        adapterClasses.put("Mads" + AdFormat2.BANNER.getName(), MadsBannerAd.class.getName());
        adapterClasses.put("Mads" + AdFormat2.INTERSTITIAL.getName(), MadsInterstitialAd.class.getName());
        adapterClasses.put("Mads" + AdFormat2.REWARDED_AD.getName(), MadsRewardedAd.class.getName());
        adapterClasses.put("Mads" + AdFormat2.NATIVE.getName(), MadsNativeAd.class.getName());

        // Keys are the network prefix followed by the format name, e.g. "AdMob" +
        // BANNER.getName(); the prefixes match MediationNetwork display names.
        register("AdMob" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.AdMobBannerAd");
        register("AdMob" + AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.AdMobNativeAd");
        register("AdMob" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdMobInterstitialAd");
        register("AdMob" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AdMobRewardedAd");
        // REWARDED_INTERSTITIAL is registered only for AdMob, so looking it up for any other
        // network returns null.
        register("AdMob" + AdFormat2.REWARDED_INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdMobRewardedInterstitialAd");

        // The key prefix is MobVista, the display name of MediationNetwork.MINTEGRAL, while the
        // class names use Mintegral.
        register("MobVista" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.MintegralBannerAd");
        register("MobVista" + AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.MintegralNativeAd");
        register("MobVista" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.MintegralInterstitialVideoAd");
        register("MobVista" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.MintegralRewardedAd");
        
        register("MoPub" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.MoPubBannerAd");
        register("MoPub" + AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.MoPubNativeAd");
        register("MoPub" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.MoPubInterstitialAd");
        register("MoPub" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.MoPubRewardedAd");

        register("Facebook" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.FacebookBannerAd");
        register("Facebook" + AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.FacebookNativeAd");
        register("Facebook" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.FacebookInterstitialAd");
        register("Facebook" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.FacebookRewardedAd");
        
        // AdColony, AppLovin, Fyber, IronSource, UnityAds and Vungle get no NATIVE entry here.
        register("AdColony" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.AdColonyBannerAd");
        register("AdColony" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdColonyInterstitialAd");
        register("AdColony" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AdColonyRewardedAd");

        register("AppLovin" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.AppLovinBannerAd");
        register("AppLovin" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AppLovinInterstitialAd");
        register("AppLovin" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AppLovinRewardedAd");
        
        register("Fyber" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.FyberBannerAd");
        register("Fyber" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.FyberInterstitialAd");
        register("Fyber" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.FyberRewardedAd");
        
        register("IronSource" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.IronSourceBannerAd");
        register("IronSource" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.IronSourceInterstitialAd");
        register("IronSource" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.IronSourceRewardedAd");

        register("Pangle" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.PangleBannerAd");
        register("Pangle" + AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.PangleNativeAd");
        register("Pangle" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.PangleInterstitialAd");
        register("Pangle" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.PangleRewardedAd");

        register("PubNative" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.PubNativeBannerAd");
        register("PubNative" + AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.PubNativeNativeAd");
        register("PubNative" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.PubNativeInterstitialAd");
        register("PubNative" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.PubNativeRewardedAd");
        
        register("UnityAds" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.UnityAdsBannerAd");
        register("UnityAds" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.UnityAdsInterstitialAd");
        register("UnityAds" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.UnityAdsRewardAd");
        
        register("Vungle" + AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.VungleBannerAd");
        register("Vungle" + AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.VungleInterstitialAd");
        register("Vungle" + AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.VungleRewardAd");
    }

    /**
     * Ignores the call when key or className is null or empty. A key already present has its class
     * name replaced, as with any Map.put.
     */
    public static void register(String key, String className) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(className)) {
            adapterClasses.put(key, className);
        }
    }

    /**
     * The first argument should be just the network name, because the format name is appended to
     * it. For example, "Pangle" with NATIVE builds "Pangle" + NATIVE.getName(), lowercased with
     * Locale.US so the result does not depend on the device locale. adFormat must be non-null, and
     * a null first argument becomes the text "null" in the key.
     */
    public static String getAdapterClass(String networkAndAdFormat, AdFormat2 adFormat) {
        return adapterClasses.get((networkAndAdFormat + adFormat.getName()).toLowerCase(Locale.US));
    }
}
