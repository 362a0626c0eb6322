/*
 * Adapts the RewardVideoManager singleton to RewardedAd. The constructor sets a unit id from
 * StringDecoder and registers an RXRewardListener bound to this adapter; readiness and showing are
 * forwarded to the singleton.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import app.ad.RewardedAd;
import app.rewardvideo.RewardVideoManager;
import strings.StringDecoder;

public class RXRewardAdapter extends RewardedAd {

    public RXRewardAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        init();
    }

    private void init() {
        RewardVideoManager.getInstance().setAdListener(new RXRewardListener(this));
    }

    @Override
    public boolean isRewardedAdReady() {
        return RewardVideoManager.getInstance().isAdReady();
    }

    @Override
    public void showRewardedAd(Activity activity, String adUnitId) {

        // The requested unit id is recorded on the adapter before the show call.
        updateUnitId(adUnitId);
        RewardVideoManager.getInstance().showAd();
    }
}
