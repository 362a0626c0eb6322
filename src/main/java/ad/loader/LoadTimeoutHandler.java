package ad.loader;

import ads3.AdError2;
import ads4.AdListeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main looper of an AbstractAd and turns the delayed timeout message of
 * loadWithTimeout into a TIMEOUT_ERROR for the ad's listener, if its load is still running. The
 * listener is dropped then, so the late outcome of that load reaches nobody; the load itself goes
 * on and caches what it gets.
 */
class LoadTimeoutHandler extends Handler {
    final AbstractAd ad;

    LoadTimeoutHandler(AbstractAd ad, Looper looper) {
        super(looper);
        this.ad = ad;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || msg.what != 1) {
            return;
        }
        BaseAdLoaderManager loader = ad.loaderManager;
        AdListeners.AdLoadListener2 listener = ad.loadListener;
        if (listener == null || loader == null || !loader.isLoading()) {
            return;
        }
        ad.loadListener = null;
        listener.onAdLoadError(AdError2.TIMEOUT_ERROR);
    }
}
