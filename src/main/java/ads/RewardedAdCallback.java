/*
 * Listener contract for rewarded-ad lifecycle events; RewardedAdControllerV2 calls it through
 * RewardedAdAdapter with the tag last given to show.
 */
package ads;

public interface RewardedAdCallback {
    void onAdLoaded(String adUnitId);

    void onAdLoadFailed(String adUnitId);

    void onAdClosed(String adUnitId);

    void onAdRewarded(String adUnitId);

    void onAdShow(String adUnitId);

    void onAdClicked(String adUnitId);
}
