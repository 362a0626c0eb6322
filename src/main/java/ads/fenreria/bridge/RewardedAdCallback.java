/*
 * App-facing rewarded video events; RewardedVideoCallback calls the matching method after updating
 * manager state, and only when a listener is registered.
 */
package ads.fenreria.bridge;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

public interface RewardedAdCallback {

    void onRewardedAdClick(FenreriaAd ad);

    void onRewardedAdClosed(FenreriaAd ad);


    void onRewardedAdCompleted(FenreriaAd ad);


    void onRewardedAdLoadFailure(FenreriaAd ad, AdError error);


    void onRewardedAdLoadSuccess(FenreriaAd ad);


    void onRewardedAdShowError(FenreriaAd ad, AdError error);


    void onRewardedAdShowed(FenreriaAd ad);
}
