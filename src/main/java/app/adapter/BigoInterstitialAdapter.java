/*
 * Exposes the ads6 AdManager singleton's interstitial as an InterstitialAd2. Construction
 * registers a BigoInterstitialListener for this adapter, and show and readiness calls go to the
 * singleton.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import app.ad.InterstitialAd2;
import ads6.AdManager;

public class BigoInterstitialAdapter extends InterstitialAd2 {

    public BigoInterstitialAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        init();
    }

    private void init() {
        // BigoRewardAdapter registers its own listener through this same setter on the same
        // singleton.
        AdManager.getInstance().setAdListener(new BigoInterstitialListener(this));
    }

    @Override
    public void showAd(Activity activity, String adUnitId) {
        AdManager.getInstance().showInterstitial();
    }

    @Override
    public boolean isAdReady() {
        return AdManager.getInstance().isInterstitialReady();
    }
}
