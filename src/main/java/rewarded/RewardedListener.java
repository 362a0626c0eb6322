package rewarded;

/** Events of the units in ads5.AdManager's rewarded rotation. */
public interface RewardedListener {
    void onAdLoaded(RewardedAd rewardedAd);

    void onAdClosed(RewardedAd rewardedAd);

    void onAdShown(RewardedAd rewardedAd);

    void onAdFailed(RewardedAd rewardedAd);
}
