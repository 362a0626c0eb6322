/*
 * Wraps one MAX interstitial per ad unit, routing its events through AdListenerForwarder and its
 * revenue through AdRevenueForwarder. Both are built with this wrapper so they can reach the
 * listeners stored in its fields. Callers load, check isReady, then show with or without a
 * placement.
 */
package app.ads4;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdWrapper {
    MaxAdListener mListener;
    MaxAdRevenueListener revenueListener;
    private MaxInterstitialAd interstitialAd;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        this.interstitialAd.setListener(new AdListenerForwarder(this));
        this.interstitialAd.setRevenueListener(new AdRevenueForwarder(this));
    }

    /**
     * Only the placement is passed on; the ad shows through the instance created in the
     * constructor.
     */
    public void showAdForActivity(Activity activity, String placement) {
        showAd(placement);
    }

    public boolean isReady() {
        return this.interstitialAd.isReady();
    }

    public void loadAd() {
        this.interstitialAd.loadAd();
    }

    public void setListener(MaxAdListener listener) {
        this.mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAd() {
        this.interstitialAd.showAd();
    }

    public void showAd(String placement) {
        this.interstitialAd.showAd(placement);
    }
}
