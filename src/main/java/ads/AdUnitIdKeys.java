/*
 * Holds eleven public constant strings, each produced by Strings.StringDecoder.decode, grouped by
 * name into ad formats (banner, interstitial, app open, reward) under plain, mediation and netOpt
 * prefixes.
 */
package ads;

public class AdUnitIdKeys {
    /**
     * These static finals are set by a method call, so they are not compile-time constants. Each
     * decode runs once, when the class is initialized, and callers read the stored result.
     */
    public static final String bannerUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialUnitIdKey = Strings.StringDecoder.decode(new byte[]{
    }, "");

    public static final String appOpenUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");

    public static final String rewardUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");

    public static final String mediationInterstitialUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String mediationBannerUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String mediationRewardUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");

    public static final String netOptBannerUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String netOptRewardUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");

    public static final String netOptAppOpenUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");
    public static final String netOptInterstitialUnitIdKey = Strings.StringDecoder.decode(new byte[]{}, "");
}
