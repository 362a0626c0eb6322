/*
 * Receives the outcome of one rewarded-video load started by the manager's loadAd. Both outcomes
 * call resetLoading first, clearing the loading flag and cancelling the pending timeout task, then
 * forward to the app callback if one is set. On success the ad is stored in the manager and given
 * an event listener built from this object, so its later display events reach the same manager.
 */
package app.rewardvideo;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.reward.RXRewardVideoAd;

import strings.StringDecoder;

class RewardLoadListener implements RXSdkAd.RXRewardVideoAdListener {

    final RewardVideoManager manager;

    RewardLoadListener(RewardVideoManager adManager) {
        this.manager = adManager;
    }

    public void failure(@NonNull RXAdInfo rxAdInfo, @NonNull RXError rxError) {
        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + rxError.getMsg());
        this.manager.resetLoading();
        if (this.manager.adListener != null) {
            this.manager.adListener.failure(rxAdInfo, rxError);
        }
    }

    public void success(@NonNull RXAdInfo rxAdInfo, @NonNull RXRewardVideoAd rewardAd) {
        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        this.manager.resetLoading();
        this.manager.rewardAd = rewardAd;
        this.manager.rewardAd.setRewardVideoEventListener(new RewardEventListener(this));

        if (this.manager.adListener != null) {
            this.manager.adListener.success(rxAdInfo, rewardAd);
        }
    }
}
