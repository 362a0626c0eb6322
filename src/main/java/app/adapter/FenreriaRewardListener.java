/*
 * Maps rewarded-ad bridge callbacks onto a FenreriaRewardAdapter's listener. Completed becomes
 * onReward, showed becomes onShow, click becomes onClick and closed becomes onClose, and each is
 * skipped when getAdListener returns null. The FenreriaAd argument is never read, so every event
 * is reported against the adapter. Show-error and load callbacks have empty bodies.
 */
package app.adapter;

import ads.fenreria.bridge.RewardedAdCallback;
import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

class FenreriaRewardListener implements RewardedAdCallback {
    final FenreriaRewardAdapter adapter;

    FenreriaRewardListener(FenreriaRewardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardedAdCompleted(FenreriaAd fenreriaAd) {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onReward(adapter);
        }

    }

    @Override
    public void onRewardedAdShowed(FenreriaAd fenreriaAd) {
        // The impression is counted before the listener check, so it is recorded even when no
        // listener is attached.
        adapter.notifyImpression();
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onShow(adapter);
        }

    }

    @Override
    public void onRewardedAdClick(FenreriaAd fenreriaAd) {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onClick(adapter);
        }


    }

    @Override
    public void onRewardedAdClosed(FenreriaAd fenreriaAd) {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onClose(adapter);
        }

    }

    @Override
    public void onRewardedAdShowError(FenreriaAd fenreriaAd, AdError adError) {

    }

    @Override
    public void onRewardedAdLoadSuccess(FenreriaAd fenreriaAd) {

    }

    @Override
    public void onRewardedAdLoadFailure(FenreriaAd fenreriaAd, AdError adError) {

    }
}
