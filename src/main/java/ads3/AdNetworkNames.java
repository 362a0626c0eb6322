/*
 * Collects ad network display-name constants in one interface; as interface fields they are
 * implicitly public, static and final, so any class can read them without implementing it.
 */
package ads3;

public interface AdNetworkNames {
    String ADMOB = "";
    String MOPUB = "";
    String FACEBOOK = "Facebook";
    String PUBNATIVE = "PubNative";
    String MOBVISTA = "MobVista";
    String ADCOLONY = "AdColony";
    String APPLOVIN = "AppLovin";
    String FYBER = "Fyber";
    String UNITY_ADS = "UnityAds";
    String VUNGLE = "Vungle";
    String IRONSOURCE = "IronSource";
    String MADS = "Mads";
    String PANGLE = "Pangle";
    String AD_TIMING = "AdTiming";
}
