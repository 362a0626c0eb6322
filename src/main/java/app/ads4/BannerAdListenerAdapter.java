/*
 * Relays every banner event from the MAX ad view to the listener currently held by the owning
 * BannerAdWrapper. It reads banner.mListener at each callback, so a listener set or cleared later
 * takes effect at once. Clicks and displays are also reported to AdRevenueTracker after the relay.
 * Each successful load also matches auto-refresh to whether the banner is attached to a view
 * hierarchy.
 */
package app.ads4;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import util.Strings;

class BannerAdListenerAdapter implements MaxAdViewAdListener {
    final BannerAdWrapper banner;

    BannerAdListenerAdapter(BannerAdWrapper banner) {
        this.banner = banner;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // A null listener is allowed; the app then gets no event, but the tracking call below
        // still runs.
        if (banner.mListener != null) {
            banner.mListener.onAdClicked(ad);
        }
        AdRevenueTracker.trackAdEvent(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        if (banner.mListener != null) {
            banner.mListener.onAdCollapsed(ad);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (banner.mListener != null) {
            banner.mListener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (banner.mListener != null) {
            banner.mListener.onAdDisplayed(ad);
        }
        AdRevenueTracker.trackAdEvent(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        if (banner.mListener != null) {
            banner.mListener.onAdExpanded(ad);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (banner.mListener != null) {
            banner.mListener.onAdHidden(ad);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (banner.mListener != null) {
            banner.mListener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A detached banner stops refreshing, and an attached banner whose refresh was turned off
        // gets it back. Example: after recycle() the flag is false; once the view is re-added and
        // loadAd is called, this load sees it attached and restarts refresh.
        if (!banner.isVisible()) {
            banner.stopAutoRefresh();
        } else if (!banner.autoRefreshEnabled) {
            banner.startAutoRefresh();
        }
        if (banner.mListener != null) {
            banner.mListener.onAdLoaded(ad);
        }
    }
}
