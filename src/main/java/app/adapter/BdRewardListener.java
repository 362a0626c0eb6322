/*
 * Relays rewarded-video callbacks from the SDK to a BdRewardAdapter. Reward, show, close and click
 * each call the matching method on the adapter's reward listener when one is set, passing the
 * adapter itself. A show calls notifyImpression on the adapter first, even when no listener is
 * set.
 */
package app.adapter;

import com.dorvanor.sdk.BDAdvanceRewardListener;

class BdRewardListener implements BDAdvanceRewardListener {
    final BdRewardAdapter adapter;

    BdRewardListener(BdRewardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReward() {
        if (adapter.getRewardListener() != null) {
            adapter.getRewardListener().onReward(adapter);
        }

    }

    @Override
    public void onAdShow() {
        adapter.notifyImpression();
        if (adapter.getRewardListener() != null) {
            adapter.getRewardListener().onShow(adapter);
        }

    }

    @Override
    public void onAdClose() {
        if (adapter.getRewardListener() != null) {
            adapter.getRewardListener().onClose(adapter);
        }

    }

    @Override
    public void onAdFailed(int i, String s) {

    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onAdClicked() {
        if (adapter.getRewardListener() != null) {
            adapter.getRewardListener().onClick(adapter);
        }
    }

    @Override
    public void onAdLoad() {

    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
