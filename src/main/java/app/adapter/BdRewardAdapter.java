/*
 * Wraps the AdManager singleton as a rewarded ad. The constructor sets a unit id from
 * StringDecoder and registers a BdRewardListener bound to this adapter; readiness and showing go
 * straight to the singleton.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import app.ad.RewardedAd;
import app.ads5.AdManager;
import strings.StringDecoder;

public class BdRewardAdapter extends RewardedAd {

    public BdRewardAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        // setUnitId receives the StringDecoder result after the super constructor has already
        // received the caller's adUnitId.
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        init();
    }

    private void init() {
        AdManager.getInstance().setBdAdvanceRewardListener(new BdRewardListener(this));
    }

    @Override
    public boolean isRewardedAdReady() {
        return AdManager.getInstance().isRewardAdReady();
    }

    @Override
    public void showRewardedAd(Activity activity, String adUnitId) {

        updateUnitId(adUnitId);
        AdManager.getInstance().showRewardAd();
    }
}
