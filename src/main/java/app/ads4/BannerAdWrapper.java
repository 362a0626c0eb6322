/*
 * Owns one MAX banner view per ad unit and wires it at construction to BannerAdListenerAdapter and
 * ManagerRevenueForwarder, both built with this wrapper. Those helpers can then reach the app
 * listener and revenue listener kept in its package-visible fields. Callers attach the view with
 * addToLayout or getView, call loadAd, and later call recycle to stop refreshing and detach it.
 * autoRefreshEnabled tracks the last start or stop call, so the adapter can decide on each load
 * whether refresh needs restarting.
 */
package app.ads4;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAdWrapper {
    MaxAdViewAdListener mListener;
    MaxAdRevenueListener revenueListener;
    private MaxAdView mBannerView = null;
    /**
     * Changed only by startAutoRefresh and stopAutoRefresh, and only when the view exists.
     */
    boolean autoRefreshEnabled = true;

    public BannerAdWrapper(String adUnitId, Activity activity) {
        mBannerView = new MaxAdView(adUnitId, activity);
        mBannerView.setListener(new BannerAdListenerAdapter(this));
        mBannerView.setRevenueListener(new ManagerRevenueForwarder(this));
    }

    /**
     * Having any parent counts as visible; on-screen position and visibility flags are not
     * checked, and an exception while reading the parent counts as not visible.
     */
    final boolean isVisible() {
        if (mBannerView != null) {
            try {
                if (mBannerView.getParent() != null) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public ViewParent getParent() {
        // Unlike isVisible, this has no null or exception guard.
        return mBannerView.getParent();
    }

    public View getView() {
        return mBannerView;
    }

    public void loadAd() {
        if (mBannerView != null) {
            mBannerView.loadAd();
        }
    }

    /**
     * Refresh stops first, then the view is removed from its parent, cast to ViewGroup. Any
     * failure during removal is swallowed and leaves the view attached. The view object is kept,
     * so it can be added and loaded again.
     */
    public void recycle() {
        stopAutoRefresh();
        if (mBannerView != null) {
            try {
                if (mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            } catch (Exception e) {
            }
        }
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void startAutoRefresh() {
        if (mBannerView != null) {
            // The flag is set only after the SDK call, so it stays unchanged when there is no
            // view.
            mBannerView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    public void stopAutoRefresh() {
        if (mBannerView != null) {
            mBannerView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    /**
     * A view can have only one parent, and Android throws if it is added while still attached, so
     * call recycle before moving it to another layout.
     */
    public void addToLayout(FrameLayout frameLayout, int width, int height) {
        frameLayout.addView(mBannerView,
                new FrameLayout.LayoutParams(width, height));
    }

    public void clean() {

    }
}
