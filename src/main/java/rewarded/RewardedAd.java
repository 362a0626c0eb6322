package rewarded;

/** A unit of the rewarded rotation (ads5.AdManager) as its listener sees it. */
public interface RewardedAd {
}
