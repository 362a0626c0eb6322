package com.brivatix.mads.banner;

import ads4.AdListeners;
import ads4.AdWrapper;
import ads4.NativeAdWrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The long-lived view of ads3.BannerAd: shows the view of the bound banner wrapper (replaced on
 * refresh) and tells its WindowStatusListener when its window becomes visible or invisible.
 */
public class BannerContainerView extends FrameLayout {

    public interface WindowStatusListener {
        void onInvisible();

        void onVisible();
    }

    private WindowStatusListener windowStatusListener;
    private AdListeners.EventListener adActionListener;
    private NativeAdWrapper adWrapper;

    public BannerContainerView(Context context) {
        super(context);
    }

    public void setBannerWindowStatusListener(WindowStatusListener listener) {
        windowStatusListener = listener;
    }

    public void setAdActionListener(AdListeners.EventListener listener) {
        adActionListener = listener;
    }

    public boolean isAttached() {
        return isAttachedToWindow();
    }

    public boolean isShowingAd(AdWrapper wrapper) {
        return wrapper != null && wrapper == adWrapper;
    }

    /** Binds the wrapper: its banner view replaces the shown one. */
    public void setBannerAdWrapper(NativeAdWrapper wrapper) {
        adWrapper = wrapper;
        if (adActionListener != null) {
            wrapper.setAdActionListener(adActionListener);
        }
        View view = wrapper.getAdView();
        removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    /** A refreshed banner replaces the shown one. */
    public void updateAd(NativeAdWrapper wrapper) {
        setBannerAdWrapper(wrapper);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (windowStatusListener == null) {
            return;
        }
        if (visibility == VISIBLE) {
            windowStatusListener.onVisible();
        } else {
            windowStatusListener.onInvisible();
        }
    }
}
