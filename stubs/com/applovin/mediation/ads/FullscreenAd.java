/*
 * Part of the AppLovin MAX stand-in (not served here): the load/show cycle shared by the full-screen formats.
 * loadAd answers after a short delay on the main looper (ad or "no fill", see StandInAds); showAd of a ready ad
 * calls displayed and revenue paid, then (rewarded) started/completed/rewarded, then hidden; of no ad,
 * display failed.
 */
package com.applovin.mediation.ads;

import com.applovin.impl.StandInAds;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class FullscreenAd {

    static final long SHOW_DURATION_MS = 1000;

    final String adUnitId;
    final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean loading;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void loadAd() {
        if (loading || loadedAd != null) {
            return;
        }
        loading = true;
        StandInAds.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                MaxAd ad = StandInAds.takeFill(adUnitId, format, null);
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
            }
        }, StandInAds.LOAD_DELAY_MS);
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        if (loadedAd == null) {
            final MaxAd none = StandInAds.withPlacement(new StandInAdsNone(adUnitId, format), placement);
            StandInAds.handler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdDisplayFailed(none, StandInAds.error(StandInAds.NOT_READY, "Ad not ready"));
                    }
                }
            });
            return;
        }
        final MaxAd ad = StandInAds.withPlacement(loadedAd, placement);
        loadedAd = null;
        StandInAds.handler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                if (listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
                }
            }
        });
        StandInAds.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof MaxRewardedAdListener) {
                    MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
                    rewarded.onRewardedVideoCompleted(ad);
                    rewarded.onUserRewarded(ad, StandInAds.reward());
                }
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        }, SHOW_DURATION_MS);
    }

    /** What a display-failed callback is handed when there was no ad: the unit alone, no network, no revenue. */
    static final class StandInAdsNone implements MaxAd {
        private final String adUnitId;
        private final MaxAdFormat format;

        StandInAdsNone(String adUnitId, MaxAdFormat format) {
            this.adUnitId = adUnitId;
            this.format = format;
        }

        @Override public MaxAdFormat getFormat() { return format; }
        @Override public String getAdUnitId() { return adUnitId; }
        @Override public String getNetworkName() { return ""; }
        @Override public String getNetworkPlacement() { return ""; }
        @Override public String getPlacement() { return null; }
        @Override public double getRevenue() { return 0; }
    }
}
