package ads3;

/**
 * The ad formats of the mediation layer. The name keys configs ("banner": {...}), cache keys and
 * adapter classes; a banner format carries the size last asked for.
 */
public enum AdFormat2 {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED_AD("rewardedvideo"),
    NATIVE("native"),
    REWARDED_INTERSTITIAL("rewardedinterstitial");

    private final String name;
    private AdSize adSize;

    AdFormat2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public AdFormat2 setAdSize(AdSize adSize) {
        this.adSize = adSize;
        return this;
    }
}
