/*
 * Records the load result of one placement ad on that ad and, only when loading failed, hands the
 * ad's id and the same position and size values to AdManager.showAdInternal with a false final
 * flag.
 */
package ads2;

import android.app.Activity;
import android.util.Log;

import ads.placement.AbstractPlacementAd;
import ad.reward.AdController;
import ad.reward.AdLoader;
import strings.StringDecoder;

class ChainCallback implements AdLoader {
    private final AdController ad;
    private final AdManager adManager;

    ChainCallback(AdManager manager, AdController controller) {
        adManager = manager;
        ad = controller;
    }

    @Override
    public void loadAd(Activity activity, String placement, boolean loadSuccess, int x, int y, int w, int h) {
        // Logs the controller's class name and the result first; the controller must also be an
        // AbstractPlacementAd, or the cast on the next line throws ClassCastException.
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + ad.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, "") + loadSuccess);
        ((AbstractPlacementAd) ad).updateLoadState(loadSuccess, true);
        // A successful load stops after the state update; only a failure reaches the manager.
        if (!loadSuccess) {
            adManager.showAdInternal(activity, ad.getId(), x, y, w, h, false);
        }
    }
}
