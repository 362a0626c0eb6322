package com.brivatix.mads.banner;

import ads3.AdSlot;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import logging.LogUtil;

/**
 * Watches a loaded banner view (through PreDrawListener) and tells its VisibilityListener once,
 * when at least minVisiblePercent of the view has stayed on screen for minVisibleTime ms.
 */
public class AdEventHub {

    /** Told once, when the banner counts as shown. */
    public interface VisibilityListener {
        void setErrorMessage();
    }

    private final Context context;
    private final AdSlot adInfo;
    private final View view;
    private final int minVisiblePercent;
    private final long minVisibleTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PreDrawListener preDrawListener = new PreDrawListener(this);
    private final Rect rect = new Rect();
    private VisibilityListener visibilityListener;
    private boolean pending;
    private boolean shown;

    public AdEventHub(Context context, AdSlot adInfo, View view, int minVisiblePercent, long minVisibleTime) {
        this.context = context;
        this.adInfo = adInfo;
        this.view = view;
        this.minVisiblePercent = minVisiblePercent;
        this.minVisibleTime = minVisibleTime;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnPreDrawListener(preDrawListener);
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    /** Called before each frame: starts the visible-time wait when the view is visible enough. */
    void getErrorMessage() {
        if (shown || pending || !isVisibleEnough()) {
            return;
        }
        pending = true;
        handler.postDelayed(() -> {
            pending = false;
            if (!shown && isVisibleEnough()) {
                shown = true;
                LogUtil.logDebug("Mads.BannerLoader", "#onVisible placementId = " + (adInfo == null ? "" : adInfo.getPlacementId()));
                stop();
                if (visibilityListener != null) {
                    visibilityListener.setErrorMessage();
                }
            }
        }, minVisibleTime);
    }

    private boolean isVisibleEnough() {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0 || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visibleArea = (long) rect.width() * rect.height();
        long area = (long) view.getWidth() * view.getHeight();
        return visibleArea * 100 >= area * minVisiblePercent;
    }

    /** Stops watching the view. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        pending = false;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
    }
}
