/*
 * Handles a shown reward video's events. It keeps AdManager's rewardShowing flag current, reports
 * each impression, click, close and reward as an analytics event with the reward slot id, and
 * forwards each to the app's AdListener. A close clears the showing and loading state and then
 * requests the next reward video. Errors reset state and are logged but not forwarded.
 */
package ads6;

import android.util.Log;

import strings.StringDecoder;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardAdInteractionListener;

class RewardInteractionListener implements RewardAdInteractionListener {

    final RewardLoadListener loadListener;

    RewardInteractionListener(RewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdError(AdError adError) {
        loadListener.adManager.resetRewardLoading();
        loadListener.adManager.rewardShowing = false;
        Log.v(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, "")
                + adError.getCode()
                + StringDecoder.decode(new byte[] {}, "")
                + adError.getMessage());
    }

    @Override
    public void onAdImpression() {
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), loadListener.adManager.rewardSlotId,
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), 0, "",
            "", StringDecoder.decode(new byte[] {}, ""),
            loadListener.adManager.rewardSlotId);

        // Set after the impression is reported; while it is true, loadRewardVideo returns without
        // sending a request.
        loadListener.adManager.rewardShowing = true;

        if (loadListener.adManager.adListener != null) {
            loadListener.adManager.adListener.onAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        //可以上报广告点击事件
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), loadListener.adManager.rewardSlotId,
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), 0, "",
            "", StringDecoder.decode(new byte[] {}, ""),
            loadListener.adManager.rewardSlotId);
        loadListener.adManager.logDebug(AdManager.TAG, StringDecoder.decode(new byte[] {}, ""));

        if (loadListener.adManager.adListener != null) {
            loadListener.adManager.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdOpened() {
        loadListener.adManager.logDebug(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));
    }

    @Override
    public void onAdClosed() {
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), loadListener.adManager.rewardSlotId,
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), 0, "",
            "", StringDecoder.decode(new byte[] {}, ""),
            loadListener.adManager.rewardSlotId);

        loadListener.adManager.logDebug(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));

        loadListener.adManager.rewardShowing = false;

        //通知回调
        if (loadListener.adManager.adListener != null) {
            loadListener.adManager.adListener.onAdClose();
        }

        loadListener.adManager.resetRewardLoading();

        //加载一个视频准备给用户看
        loadListener.adManager.loadRewardVideo();
    }

    @Override
    public void onAdRewarded() {
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), loadListener.adManager.rewardSlotId,
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), 0, "",
            "", StringDecoder.decode(new byte[] {}, ""),
            loadListener.adManager.rewardSlotId);
        loadListener.adManager.logDebug(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));

        if (loadListener.adManager.adListener != null) {
            loadListener.adManager.adListener.onAdRewarded();
        }
    }
}
