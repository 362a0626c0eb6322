/*
 * Stand-in for the AppLovin MAX banner view (not served here). A plain FrameLayout: loadAd answers after a short
 * delay on the main looper (loaded + revenue paid, or load failed: see StandInAds); startAutoRefresh loads again
 * when no ad is loaded.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.impl.StandInAds;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean loading;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        StandInAds.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                MaxAd ad = StandInAds.takeFill(adUnitId, MaxAdFormat.BANNER, null);
                if (ad == null) {
                    if (listener != null) {
                        listener.onAdLoadFailed(adUnitId, StandInAds.error(StandInAds.NO_FILL, "No fill"));
                    }
                    return;
                }
                loadedAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }
        }, StandInAds.LOAD_DELAY_MS);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        if (loadedAd == null) {
            loadAd();
        }
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }
}
