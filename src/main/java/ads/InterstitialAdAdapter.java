/*
 * Bridges AppLovin MAX interstitial callbacks to an InterstitialAdManager. Each event goes to the
 * manager's optional adListener, tagged with the static InterstitialAdManager.placement. The
 * adapter also drives the manager's state: load, display and hide reset the retry counter, and
 * load or display failure schedules a retry. Display and hide both call updateLastLoadTime, and
 * hiding starts loading the next ad at once.
 */
package ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

class InterstitialAdAdapter implements MaxAdListener {
    final InterstitialAdManager manager;

    InterstitialAdAdapter(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (manager.adListener != null) {
            manager.adListener.onAdLoaded(InterstitialAdManager.placement);
        }
        // A successful load clears the backoff, so the next failure starts again from the shortest
        // delay.
        manager.resetRetry();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

        if (manager.adListener != null) {
            manager.adListener.onAdLoadFailed(InterstitialAdManager.placement);
        }

        manager.scheduleRetry();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (manager.adListener != null) {
            manager.adListener.onAdShow(InterstitialAdManager.placement);
        }
        manager.updateLastLoadTime();
        manager.resetRetry();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        manager.resetRetry();
        if (manager.interstitialAd != null) {
            // The reload runs right after closing, so a fresh ad is loading before the next show
            // attempt.
            manager.interstitialAd.loadAd();
        }
        if (manager.adListener != null) {
            manager.adListener.onAdClosed(InterstitialAdManager.placement);
        }
        manager.updateLastLoadTime();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (manager.adListener != null) {
            manager.adListener.onAdClicked(InterstitialAdManager.placement);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // The listener receives a failed display as a close, so callers waiting for the ad to end
        // still get a closing event.
        Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
        if (manager.adListener != null) {
            manager.adListener.onAdClosed(InterstitialAdManager.placement);
        }
        // A retry is scheduled here instead of an immediate reload, so the wait follows the
        // manager's backoff.
        manager.scheduleRetry();
    }
}
