package com.brivatix.mads.banner;

import ad.request.AdData;
import ads.banner.AbsBaseBanner;
import ads.banner.BannerFactory;
import ads3.AdError2;
import ads3.AdSize;
import ads3.AdSlot;

import android.content.Context;

import com.brivatix.mads.base.HandleLoader;

import logging.LogUtil;

/**
 * The banner loader of MadsBannerAd: loads one ad through HandleLoader (cache or ad server), renders
 * it into a BannerView with the ads.banner creative for its ad type (BannerLoaderCallback), and
 * tells the BannerView.Listener of the loaded banner, its impression (AdEventHub, when it has been
 * on screen long enough), its clicks and a failure.
 */
public class BannerLoader extends HandleLoader {
    private static final String TAG = "Mads.BannerLoader";

    final Context viewContext;
    final AdSlot adInfo;
    final Tracker tracker = new Tracker();
    AdEventHub eventHub;
    private AdSize adSize = AdSize.BANNER;
    private BannerView.Listener listener;
    private BannerView bannerView;
    private AbsBaseBanner banner;

    public BannerLoader(Context context, AdSlot adSlot) {
        super(context, adSlot);
        viewContext = context;
        adInfo = adSlot;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setListener(BannerView.Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void handleLoaded() {
        banner = BannerFactory.getInstance().createBanner(adData.getAdType());
        LogUtil.logDebug(TAG, "#handleLoaded placementId = " + getPlacementId() + ", adType = " + adData.getAdType());
        if (banner == null) {
            notifyFailed(AdError2.NOT_SUPPORT);
            return;
        }
        bannerView = new BannerView(context);
        banner.loadBanner(context, adSize, bannerView, adData, new BannerLoaderCallback(this));
    }

    @Override
    protected void handleError(AdError2 adError2) {
        notifyFailed(adError2);
    }

    void notifyFailed(AdError2 error) {
        LogUtil.logDebug(TAG, "#notifyFailed " + error);
        if (listener != null) {
            listener.onBannerFailed(bannerView, error);
        }
    }

    /** The loaded ad. */
    public AdData getAdData() {
        return adData;
    }

    /** Whether the loaded ad has expired. */
    public boolean isExpired() {
        return adData != null && adData.isExpired();
    }

    /** Destroys the banner: stops watching and tracking it. */
    public void destroy() {
        if (eventHub != null) {
            eventHub.stop();
            eventHub = null;
        }
        if (banner != null && banner.getLoaderCallback() != null) {
            banner.getLoaderCallback().setErrorMessage();
        }
        banner = null;
        bannerView = null;
        listener = null;
    }

    /** Hands the banner's loaded, shown and clicked events to the BannerView.Listener. */
    class Tracker {
        void trackLoaded(AdSlot slot) {
            if (listener != null) {
                listener.onBannerLoaded(bannerView);
            }
        }

        void trackShown(AdSlot slot) {
            if (listener != null) {
                listener.onImpression(bannerView);
            }
        }

        void trackClicked(AdSlot slot) {
            if (listener != null) {
                listener.onBannerClicked(bannerView);
            }
        }

        void stopTracking(AdSlot slot) {
            if (eventHub != null) {
                eventHub.stop();
            }
        }
    }
}
