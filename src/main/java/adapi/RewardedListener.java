package adapi;

/** Events of a rewarded unit; the network adapters report them as show, click, close and reward. */
public interface RewardedListener {
    void onStart(RewardedAd ad);

    void onClose(RewardedAd ad);

    void onClick(RewardedAd ad);

    void onFail(RewardedAd ad);

    default void onReward(RewardedAd ad) {
    }

    default void onShow(RewardedAd ad) {
        onStart(ad);
    }
}
