/*
 * SDK listener attached when the rewarded video object is created. Each event updates the
 * manager's loading and adShowing flags and reports analytics for clicks, closes, completions and
 * shows. It then forwards the event to rewardedListener if one is set. A close starts the next
 * load at once.
 */
package ads.fenreria.bridge;

import android.util.Log;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;
import com.fenreria.sdk.rewardedvideo.RewardedVideoListener;

class RewardedVideoCallback implements RewardedVideoListener {
    final FenreriaManager manager;
    RewardedVideoCallback(FenreriaManager m) { this.manager = m; }

    @Override
    public void onRewardedAdClick(FenreriaAd ad) {
		manager.logDebug(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());
        if(manager.rewardedListener!=null)
            manager.rewardedListener.onRewardedAdClick(ad);
    }

    @Override
    public void onRewardedAdClosed(FenreriaAd ad) {
        manager.logDebug(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        manager.adShowing=false;
        manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());
        if(manager.rewardedListener!=null)
            manager.rewardedListener.onRewardedAdClosed(ad);
        // Both flags must be false before the reload, because loadRewardedAd returns while either
        // is true.
        manager.loading=false;
        // 关闭后重新加载
        manager.loadRewardedAd();
    }

    @Override
    public void onRewardedAdCompleted(FenreriaAd ad) {
        manager.logDebug(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());
        if(manager.rewardedListener!=null)
            manager.rewardedListener.onRewardedAdCompleted(ad);
    }

    @Override
    public void onRewardedAdLoadFailure(FenreriaAd ad, AdError error) {
        Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + error.toString());
        // Clears loading and the timeout, so the next checkRewardedAdReady can retry without
        // waiting 8 seconds.
        manager.cancelLoadTimeout();
        if(manager.rewardedListener!=null)
            manager.rewardedListener.onRewardedAdLoadFailure(ad, error);
    }

    @Override
    public void onRewardedAdLoadSuccess(FenreriaAd ad) {
        Log.v(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        manager.cancelLoadTimeout();
        if(manager.rewardedListener!=null)
            manager.rewardedListener.onRewardedAdLoadSuccess(ad);
    }

    @Override
    public void onRewardedAdShowError(FenreriaAd ad, AdError error) {
        manager.logDebug(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + error);
        manager.cancelLoadTimeout();
        // Clearing adShowing keeps a failed show from blocking later loads.
        manager.adShowing=false;
        if(manager.rewardedListener!=null)
            manager.rewardedListener.onRewardedAdShowError(ad, error);
    }

    @Override
    public void onRewardedAdShowed(FenreriaAd ad) {
        manager.logDebug(FenreriaManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        // While adShowing is true, loadRewardedAd refuses to load until close or show error.
        manager.adShowing = true;
        manager.loading = false;
        manager.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());
        if(manager.rewardedListener!=null)
            manager.rewardedListener.onRewardedAdShowed(ad);
    }
}
