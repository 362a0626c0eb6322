/*
 * Callbacks that AdManager forwards to the app for ad loads, load errors, rewards, impressions,
 * clicks and closes.
 */
package ads6;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

public interface AdListener {
    void onAdLoaded(RewardVideoAd rewardVideoAd);

    void onError(AdError adError);

    void onAdRewarded();

    void onAdClose();

    void onAdError(AdError adError);

    void onAdImpression();

    void onAdClicked();
}
