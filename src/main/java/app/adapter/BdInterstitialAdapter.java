/*
 * Runs an interstitial through the AdManager singleton. Construction registers a
 * BdInteractionListener bound to this adapter, and show and readiness calls are delegated to the
 * singleton.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import app.ad.InterstitialAd2;
import app.ads5.AdManager;

public class BdInterstitialAdapter extends InterstitialAd2 {

    public BdInterstitialAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        init();
    }

    private void init() {
        AdManager.getInstance().setInteractionListener(new BdInteractionListener(this));
    }

    @Override
    public void showAd(Activity activity, String adUnitId) {

        // Stores the requested unit id on the adapter, then asks the singleton to show.
        updateUnitId(adUnitId);
        AdManager.getInstance().showInteractionAd(activity);
    }

    @Override
    public boolean isAdReady() {
        return AdManager.getInstance().isInteractionAdReady();
    }
}
