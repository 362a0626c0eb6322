package adunits;

/** Events of a rewarded unit of the rotation. */
public interface RewardedListener {
    void onAdShow(RewardedAd ad);

    void onAdClicked(RewardedAd ad);

    void onAdClosed(RewardedAd ad);

    void onAdRewarded(RewardedAd ad);
}
