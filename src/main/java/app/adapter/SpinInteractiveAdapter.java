/*
 * Presents the SpinAdManager singleton's interactive unit as an InterstitialAd2. Construction sets
 * a unit id from StringDecoder and registers a SpinListener for this adapter. Showing and
 * readiness go to the singleton.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import ad.manager.SpinAdManager;
import app.ad.InterstitialAd2;
import strings.StringDecoder;

public class SpinInteractiveAdapter extends InterstitialAd2 {

    public SpinInteractiveAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        init();

    }

    private void init() {
        // The listener is registered through the offer-wall setter, but SpinListener relays only
        // interactive and icon events from it.
        SpinAdManager.getInstance().setOfferWallListener(new SpinListener(this));
    }

    @Override
    public void showAd(Activity activity, String adUnitId) {

        updateUnitId(adUnitId);
        SpinAdManager.getInstance().openInteractive();
    }

    @Override
    public boolean isAdReady() {
        return SpinAdManager.getInstance().isInteractiveReady3();
    }
}
