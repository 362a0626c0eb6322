package san.layer;

import android.text.TextUtils;

import com.brivatix.mads.banner.MadsBannerAd;
import com.brivatix.mads.interstitial.MadsInterstitialAd;
import com.brivatix.mads.nativead.MadsNativeAd;
import com.brivatix.mads.rewarded.MadsRewardedAd;

import java.util.Locale;
import java.util.Map;

/**
 * Maps network name and ad format keys to the adapter class names that load them.
 **/
public class AdapterRegistry {
    /**
     * Keys are a network prefix plus a format name. Lookups lowercase the key, so a match depends
     * on this map ignoring case when comparing keys. A later put with an equal key replaces the
     * earlier entry.
     */
    private static final Map<String, String> adapterClasses = new CaseInsensitiveMap();

    static {

        // The Mads entries use class literals, so these classes must be present when this class
        // loads, while the other networks are named by string and need not be. These puts also
        // bypass register's empty checks.
        adapterClasses.put("Mads" + AdTypes.AdFormat2.BANNER.getName(), MadsBannerAd.class.getName());
        adapterClasses.put("Mads" + AdTypes.AdFormat2.INTERSTITIAL.getName(), MadsInterstitialAd.class.getName());
        adapterClasses.put("Mads" + AdTypes.AdFormat2.REWARDED_AD.getName(), MadsRewardedAd.class.getName());
        adapterClasses.put("Mads" + AdTypes.AdFormat2.NATIVE.getName(), MadsNativeAd.class.getName());

        register("AdMob" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.AdMobBannerAd");
        register("AdMob" + AdTypes.AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.AdMobNativeAd");
        register("AdMob" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdMobInterstitialAd");
        register("AdMob" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AdMobRewardedAd");
        // Only AdMob registers REWARDED_INTERSTITIAL, so that lookup returns null for every other
        // network.
        register("AdMob" + AdTypes.AdFormat2.REWARDED_INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdMobRewardedInterstitialAd");

        // "MobVista" is the displayName of MediationNetwork.MINTEGRAL, and this prefix must match
        // it for lookups to reach the Mintegral loaders.
        register("MobVista" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.MintegralBannerAd");
        register("MobVista" + AdTypes.AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.MintegralNativeAd");
        register("MobVista" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.MintegralInterstitialVideoAd");
        register("MobVista" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.MintegralRewardedAd");
        
        register("MoPub" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.MoPubBannerAd");
        register("MoPub" + AdTypes.AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.MoPubNativeAd");
        register("MoPub" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.MoPubInterstitialAd");
        register("MoPub" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.MoPubRewardedAd");

        register("Facebook" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.FacebookBannerAd");
        register("Facebook" + AdTypes.AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.FacebookNativeAd");
        register("Facebook" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.FacebookInterstitialAd");
        register("Facebook" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.FacebookRewardedAd");
        
        // AdColony, AppLovin, Fyber, IronSource, UnityAds and Vungle have no NATIVE entry, so
        // those lookups return null.
        register("AdColony" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.AdColonyBannerAd");
        register("AdColony" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AdColonyInterstitialAd");
        register("AdColony" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AdColonyRewardedAd");

        register("AppLovin" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.AppLovinBannerAd");
        register("AppLovin" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.AppLovinInterstitialAd");
        register("AppLovin" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.AppLovinRewardedAd");
        
        register("Fyber" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.FyberBannerAd");
        register("Fyber" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.FyberInterstitialAd");
        register("Fyber" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.FyberRewardedAd");
        
        register("IronSource" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.IronSourceBannerAd");
        register("IronSource" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.IronSourceInterstitialAd");
        register("IronSource" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.IronSourceRewardedAd");

        register("Pangle" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.PangleBannerAd");
        register("Pangle" + AdTypes.AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.PangleNativeAd");
        register("Pangle" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.PangleInterstitialAd");
        register("Pangle" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.PangleRewardedAd");

        register("PubNative" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.PubNativeBannerAd");
        register("PubNative" + AdTypes.AdFormat2.NATIVE.getName(), "com.brivatix.mediation.loader.PubNativeNativeAd");
        register("PubNative" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.PubNativeInterstitialAd");
        register("PubNative" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.PubNativeRewardedAd");
        
        register("UnityAds" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.UnityAdsBannerAd");
        register("UnityAds" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.UnityAdsInterstitialAd");
        register("UnityAds" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.UnityAdsRewardAd");
        
        register("Vungle" + AdTypes.AdFormat2.BANNER.getName(), "com.brivatix.mediation.loader.VungleBannerAd");
        register("Vungle" + AdTypes.AdFormat2.INTERSTITIAL.getName(), "com.brivatix.mediation.loader.VungleInterstitialAd");
        register("Vungle" + AdTypes.AdFormat2.REWARDED_AD.getName(), "com.brivatix.mediation.loader.VungleRewardAd");
    }

    /**
     * A null or empty key or className is ignored rather than stored, and an existing key is
     * overwritten.
     */
    public static void register(String key, String className) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(className)) {
            adapterClasses.put(key, className);
        }
    }

    /**
     * Returns null when no entry matches. A null adFormat throws, and a null prefix becomes the
     * text "null" in the key. Locale.US keeps lowercasing the same under every device locale, so
     * "I" never turns into a dotless i.
     */
    public static String getAdapterClass(String networkAndAdFormat, AdTypes.AdFormat2 adFormat) {
        return adapterClasses.get((networkAndAdFormat + adFormat.getName()).toLowerCase(Locale.US));
    }
}
