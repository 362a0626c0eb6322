/*
 * Receives display events for one loaded rewarded video and relays them through the manager
 * reached via its load listener. Every handler logs through the manager's debug logger. Click,
 * close, show and reward also send an analytics event keyed by the ad's unit id. Every handler
 * then passes the event to the app callback when one is set. Show and close keep the manager's
 * adShowing and adLoading flags in step, which lets close start loading the next ad at once.
 */
package app.rewardvideo;

import androidx.annotation.NonNull;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoEventListener;

import strings.StringDecoder;

class RewardEventListener implements RXRewardVideoEventListener {

    final RewardLoadListener loadListener;

    RewardEventListener(RewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void onAdClick(@NonNull RXAdInfo rxAdInfo) {
        this.loadListener.manager.logDebug(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        // The ad's unit id fills both the source-name and the extra arguments of reportEvent, and
        // the precision argument is fixed at 0.0.
        this.loadListener.manager.reportEvent(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId(),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId());
        // The app callback is optional; with none set the event is only logged and reported.
        if (this.loadListener.manager.adListener != null) {
            this.loadListener.manager.adListener.onAdClick(rxAdInfo);
        }
    }

    public void onAdClose(@NonNull RXAdInfo rxAdInfo) {
        this.loadListener.manager.logDebug(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        // Cleared before the reload below, because loadAd returns early while an ad is showing.
        this.loadListener.manager.adShowing = false;
        this.loadListener.manager.reportEvent(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId(),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId());
        if (this.loadListener.manager.adListener != null) {
            this.loadListener.manager.adListener.onAdClose(rxAdInfo);
        }
        // loadAd also returns early while adLoading is true, so this must be cleared before the
        // call or the next ad would never be requested.
        this.loadListener.manager.adLoading = false;
        this.loadListener.manager.loadAd();
    }

    public void onAdShow(@NonNull RXAdInfo rxAdInfo) {
        this.loadListener.manager.logDebug(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        // While adShowing is true, loadAd refuses to start a new load, so no preload runs during
        // playback until close or show failure clears the flag.
        this.loadListener.manager.adShowing = true;
        this.loadListener.manager.adLoading = false;
        this.loadListener.manager.reportEvent(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId(),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId());
        if (this.loadListener.manager.adListener != null) {
            this.loadListener.manager.adListener.onAdShow(rxAdInfo);
        }
    }

    /**
     * Show failure goes through resetLoading, which clears adLoading and also cancels any pending
     * timeout task, then clears adShowing; unlike close it starts no new load, so the next
     * isAdReady call has to trigger one.
     */
    public void onAdShowFail(@NonNull RXAdInfo rxAdInfo, @NonNull RXError rxError) {
        this.loadListener.manager.logDebug(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + rxError.getMsg());
        this.loadListener.manager.resetLoading();
        this.loadListener.manager.adShowing = false;
        if (this.loadListener.manager.adListener != null) {
            this.loadListener.manager.adListener.onAdShowFail(rxAdInfo, rxError);
        }
    }

    /**
     * Reward is logged, reported and forwarded but changes no manager flags; reloading is left to
     * onAdClose.
     */
    public void onRewarded(@NonNull RXAdInfo rxAdInfo) {
        this.loadListener.manager.logDebug(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        this.loadListener.manager.reportEvent(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId(),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                StringDecoder.decode(new byte[]{}, ""), rxAdInfo.getUnitId());
        if (this.loadListener.manager.adListener != null) {
            this.loadListener.manager.adListener.onRewarded(rxAdInfo);
        }
    }

}
