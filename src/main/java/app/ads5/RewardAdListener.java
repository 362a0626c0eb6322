/*
 * Reward-video listener that mirrors each SDK callback to AdManager's optional rewardListener. It
 * keeps AdManager's rewardBlocked and rewardLoading flags in step with the ad's lifecycle. Click,
 * show, close and reward are also reported via reportEvent, keyed by rewardAdId. Closing the ad
 * clears both flags and at once requests the next reward ad, so a new load starts after each
 * viewing.
 */
package app.ads5;

import android.util.Log;

import com.dorvanor.sdk.BDAdvanceRewardListener;

class RewardAdListener implements BDAdvanceRewardListener {
    final AdManager adManager;

    RewardAdListener(AdManager adManager){
        super();
        this.adManager=adManager;
    }

    @Override
    public void onAdClicked() {
        // rewardListener may be unset, so each callback checks it for null. The event is still
        // reported either way.
        if(adManager.rewardListener!=null)adManager.rewardListener.onAdClicked();

        adManager.reportEvent(
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                adManager.rewardAdId,
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                0.0D,
                "",
                "",
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                adManager.rewardAdId
        );

    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }

    @Override
    public void onAdClose() {
        // The flags are reset first, so by the time loadRewardAd runs the ad is marked as neither
        // shown nor loading.
        adManager.rewardBlocked=false;
        adManager.rewardLoading=false;
        if(adManager.rewardListener!=null)adManager.rewardListener.onAdClose();

        //关闭后重新请求
        adManager.loadRewardAd();


        adManager.reportEvent(
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                adManager.rewardAdId,
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                0.0D,
                "",
                "",
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                adManager.rewardAdId
        );
    }

    @Override
    public void onAdShow() {
        // rewardBlocked stays true while the ad is on screen until onAdClose clears it; loading
        // ends here.
        adManager.rewardBlocked=true;
        adManager.rewardLoading=false;
        if(adManager.rewardListener!=null)adManager.rewardListener.onAdShow();

        adManager.reportEvent(
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                adManager.rewardAdId,
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                0.0D,
                "",
                "",
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                adManager.rewardAdId
        );
    }

    @Override
    public void onAdFailed(int i, String s) {
        // On failure the listener is notified and the error logged. No event is reported and both
        // flags are left as they are.
        if(adManager.rewardListener!=null)adManager.rewardListener.onAdFailed(i,s);
        Log.v(
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, "") + i + AdStrings.StringDecoder.decode(new byte[]{}, "") + s
        );
    }

    @Override
    public void onReward() {
        if(adManager.rewardListener!=null)adManager.rewardListener.onReward();

        // Reported after notifying the listener, in the same order as the other events.
        adManager.reportEvent(
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                adManager.rewardAdId,
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                0.0D,
                "",
                "",
                AdStrings.StringDecoder.decode(new byte[]{}, ""),
                adManager.rewardAdId
        );
    }

    @Override
    public void onPlayCompleted() {
        // Play completion ends loading but leaves rewardBlocked set until the ad is closed.
        adManager.rewardLoading=false;
        if(adManager.rewardListener!=null)adManager.rewardListener.onPlayCompleted();
    }

    /**
     * Load completion needs no action here.
     */
    @Override
    public void onAdLoad() {

    }
}
