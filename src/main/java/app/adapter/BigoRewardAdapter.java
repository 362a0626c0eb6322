/*
 * Exposes the ads6 AdManager singleton's reward video as a RewardedAd. A BigoRewardListener is
 * registered at construction, and readiness and showing are delegated to the singleton.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import app.ad.RewardedAd;
import ads6.AdManager;
import strings.StringDecoder;

public class BigoRewardAdapter extends RewardedAd {

    public BigoRewardAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        // The StringDecoder result goes to setUnitId after super has already received the caller's
        // adUnitId.
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        init();
    }

    private void init() {
        AdManager.getInstance().setAdListener(new BigoRewardListener(this));
    }

    @Override
    public boolean isRewardedAdReady() {
        return AdManager.getInstance().isRewardReady();
    }

    @Override
    public void showRewardedAd(Activity activity, String adUnitId) {

        AdManager.getInstance().showRewardVideo();
    }
}
