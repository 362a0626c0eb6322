/*
 * The app implements these to learn the outcome of each ad load and the later display, click,
 * reward, close and show-failure events of a loaded ad.
 */
package app.rewardvideo;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoAd;

public interface RewardAdCallback {
    void failure(RXAdInfo info, RXError error);
    void success(RXAdInfo info, RXRewardVideoAd ad);
    void onRewarded(RXAdInfo info);
    void onAdShow(RXAdInfo info);
    void onAdShowFail(RXAdInfo info, RXError error);
    void onAdClick(RXAdInfo info);
    void onAdClose(RXAdInfo info);
}
