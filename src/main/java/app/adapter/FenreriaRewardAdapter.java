/*
 * Adapts the FenreriaManager singleton to RewardedAd. The constructor sets a unit id from
 * StringDecoder and then registers a FenreriaRewardListener for this adapter. Readiness checks and
 * shows are delegated to the singleton.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import ads.fenreria.bridge.FenreriaManager;
import app.ad.RewardedAd;
import strings.StringDecoder;

public class FenreriaRewardAdapter extends RewardedAd {

    public FenreriaRewardAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        init();
    }

    private void init() {
        FenreriaManager.getInstance().setRewardedListener(new FenreriaRewardListener(this));
    }

    @Override
    public boolean isRewardedAdReady() {
        return FenreriaManager.getInstance().checkRewardedAdReady();
    }

    @Override
    public void showRewardedAd(Activity activity, String adUnitId) {

        // Records the requested unit id on the adapter before the singleton starts the show.
        updateUnitId(adUnitId);
        FenreriaManager.getInstance().showRewardedAd();
    }
}
