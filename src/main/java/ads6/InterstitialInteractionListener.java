/*
 * Reacts to a shown interstitial's events by updating AdManager's interstitialShowing flag,
 * reporting analytics events with the interstitial slot id, and forwarding impressions, clicks and
 * closes to the app's AdListener. It reaches AdManager through the load listener that created it.
 * A close clears the showing and loading state and at once requests the next interstitial.
 */
package ads6;

import android.util.Log;

import androidx.annotation.NonNull;

import strings.StringDecoder;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

class InterstitialInteractionListener implements AdInteractionListener {

    final InterstitialLoadListener loadListener;

    InterstitialInteractionListener(InterstitialLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdError(@NonNull AdError adError) {
        loadListener.adManager.resetInterstitialLoading();
        loadListener.adManager.interstitialShowing = false;
        Log.v(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, "")
                + adError.getCode() + StringDecoder.decode(new byte[] {}, "")
                + adError.getMessage());
    }

    @Override
    public void onAdImpression() {
        // While this flag is true, loadInterstitial refuses to start a new request.
        loadListener.adManager.interstitialShowing = true;
        loadListener.adManager.logDebug(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));

        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), loadListener.adManager.interstitialSlotId,
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), 0, "",
            "", StringDecoder.decode(new byte[] {}, ""), loadListener.adManager.interstitialSlotId);
        if (loadListener.adManager.adListener != null) {
            loadListener.adManager.adListener.onAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        //可以上报广告点击事件
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), loadListener.adManager.interstitialSlotId,
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), 0, "",
            "", StringDecoder.decode(new byte[] {}, ""),
            loadListener.adManager.interstitialSlotId);
        loadListener.adManager.logDebug(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));

        if (loadListener.adManager.adListener != null) {
            loadListener.adManager.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (loadListener.adManager.adListener != null) {
            loadListener.adManager.adListener.onAdClose();
        }

        loadListener.adManager.logDebug(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));

        //广告关闭事件上报
        loadListener.adManager.reportEvent(StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), loadListener.adManager.interstitialSlotId,
            StringDecoder.decode(new byte[] {}, ""),
            StringDecoder.decode(new byte[] {}, ""), 0, "",
            "", StringDecoder.decode(new byte[] {}, ""),
            loadListener.adManager.interstitialSlotId);


        loadListener.adManager.interstitialShowing = false;

        // Also cancels any pending timeout before the reload posts a fresh one.
        loadListener.adManager.resetInterstitialLoading();

        loadListener.adManager.loadInterstitial();
    }

    @Override
    public void onAdOpened() {
        loadListener.adManager.logDebug(AdManager.TAG,
            StringDecoder.decode(new byte[] {}, ""));
    }
}
