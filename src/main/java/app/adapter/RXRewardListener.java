/*
 * Translates RewardAdCallback events into calls on an RXRewardAdapter's listener. Click, close,
 * reward and show each reach the same-named listener method, with the adapter as the argument,
 * when getAdListener is non-null. The RXAdInfo argument is never read. Load success, load failure
 * and show failure have empty bodies.
 */
package app.adapter;

import app.rewardvideo.RewardAdCallback;
import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoAd;

class RXRewardListener implements RewardAdCallback {
    final RXRewardAdapter adapter;

    RXRewardListener(RXRewardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClick(RXAdInfo rxAdInfo) {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onClick(adapter);
        }
    }

    @Override
    public void onAdClose(RXAdInfo rxAdInfo) {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onClose(adapter);
        }
    }

    @Override
    public void onRewarded(RXAdInfo rxAdInfo) {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onReward(adapter);
        }
    }

    @Override
    public void success(RXAdInfo rxAdInfo, RXRewardVideoAd rxRewardVideoAd) {

    }

    @Override
    public void failure(RXAdInfo rxAdInfo, RXError rxError) {

    }

    @Override
    public void onAdShowFail(RXAdInfo rxAdInfo, RXError rxError) {

    }

    @Override
    public void onAdShow(RXAdInfo rxAdInfo) {
        // notifyImpression runs whether or not a listener is set, so impressions are counted
        // independently of it.
        adapter.notifyImpression();
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onShow(adapter);
        }
    }
}
