package com.brivatix.mads.nativead;

import ad.action.AdViewCallback;
import ad.action.CardActionLauncher;
import ad.action.ImpressionUtils;
import ad.action.ViewImpressionManager;
import ad.report2.MadsStats;
import ad.request.AdData;
import ad.request.CreativeData;

import ads3.AdFormat2;
import ads4.BaseAd;
import ads4.NativeAdApi;

import app.ads.force.AdReporter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import san.textprogress.TextProgressBar;

import com.brivatix.mads.base.BaseMadsAd;

import logging.LogUtil;

/**
 * Native MADS ad: loads its ad data through a NativeLoader (NativeAdDataCallback stores it and
 * builds the card launcher); the impression of a prepared view and the launcher's click messages
 * come back through AdEventHandler as ad actions. Its texts and urls come from the ad's creative; it has no views of
 * its own (the app lays out its own), and taps on the views that prepare is given open the ad's card.
 */
public class MadsNativeAd extends BaseMadsAd implements NativeAdApi {
    private static final String TAG = "Mads.NativeAd";

    AdData mAdData;
    CardActionLauncher mActionTrigger;
    private NativeLoader mNativeLoader;
    /** One impression tracking per ad, whichever view it was last prepared with. */
    private ViewImpressionManager impressionManager;
    private final ImpressionCallback impressionCallback = new ImpressionCallback(this);

    public MadsNativeAd(Context context, String spotId) {
        super(context, spotId, null);
    }

    @Override
    public AdData getAdData() {
        return mAdData;
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.NATIVE;
    }

    @Override
    public void innerLoad() {
        super.innerLoad();
        LogUtil.logInfo(TAG, "#innerLoad()");
        if (mNativeLoader == null) {
            mNativeLoader = new NativeLoader(mContext, getAdInfo());
        }
        mNativeLoader.setListener(new NativeAdDataCallback(this));
        mNativeLoader.load();
    }

    @Override
    public boolean isAdReady() {
        return mAdData != null && !mAdData.isExpired();
    }

    /** The main-thread handler that impressions (3, of a prepared view) and the card launcher's clicks (4) go to. */
    Handler initHandler() {
        return new AdEventHandler(this, Looper.getMainLooper());
    }

    @Override
    public void destroy() {
        if (mNativeLoader != null) {
            mNativeLoader.setListener(null);
        }
    }

    private CreativeData creative() {
        return mAdData == null ? null : mAdData.getCreativeData();
    }

    @Override
    public String getIconUrl() {
        CreativeData creative = creative();
        return creative == null ? "" : creative.getIconUrl();
    }

    @Override
    public String getPosterUrl() {
        CreativeData creative = creative();
        return creative == null ? "" : creative.getImageUrl();
    }

    @Override
    public String getTitle() {
        CreativeData creative = creative();
        return creative == null ? "" : creative.getTitle();
    }

    @Override
    public String getContent() {
        CreativeData creative = creative();
        return creative == null ? "" : creative.getDescription();
    }

    @Override
    public String getCallToAction() {
        CreativeData creative = creative();
        return creative == null ? "" : creative.getButtonText();
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        return null;
    }

    @Override
    public View getAdMediaView(Object... params) {
        return null;
    }

    @Override
    public void prepare(View view, FrameLayout.LayoutParams layoutParams) {
        prepare(view, null, layoutParams);
    }

    /**
     * The clickable views (the whole view when none are given) open the ad; a TextProgressBar is its button.
     * The view's impression is reported once it has been on screen long enough.
     */
    @Override
    public void prepare(View view, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        if (impressionManager == null) {
            impressionManager = new ViewImpressionManager(view.getContext());
        }
        impressionManager.clear();
        impressionManager.trackView(view, impressionCallback);
        CardClickHandler handler = new CardClickHandler(this);
        for (View clickable : clickableViews == null || clickableViews.isEmpty() ? Collections.singletonList(view) : clickableViews) {
            if (clickable instanceof TextProgressBar) {
                ((TextProgressBar) clickable).setClickCallback(mAdData, new CardButtonClickListener(handler, clickable));
            } else {
                clickable.setOnClickListener(handler);
            }
        }
    }

    @Override
    public BaseAd getNativeAd() {
        return this;
    }

    /** Half the view on screen for a second: the impression (message 3) and the show reports, as a banner's, once per ad. */
    static class ImpressionCallback implements AdViewCallback {
        final MadsNativeAd nativeAd;
        boolean reported;

        ImpressionCallback(MadsNativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void attachView(View view) {
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public int getAdType() {
            return nativeAd.mAdData.getAdType();
        }

        @Override
        public Integer getWidth() {
            return null;
        }

        @Override
        public void refresh() {
        }

        @Override
        public boolean isDisabled() {
            return reported;
        }

        @Override
        public int getVisiblePercent() {
            return 50;
        }

        @Override
        public long getDurationMs() {
            return 0;
        }

        @Override
        public long getIntervalMs() {
            return 1000;
        }

        @Override
        public void onTriggered() {
            reported = true;
            nativeAd.initHandler().sendEmptyMessage(3);
            AdReporter.setErrorMessage(nativeAd.mAdData);
            MadsStats.reportShow(nativeAd.mAdData);
            ImpressionUtils.setErrorMessage(nativeAd.mAdData);
        }
    }

    /** A tap on one of the ad's views: the card launcher opens the ad. */
    static class CardClickHandler implements View.OnClickListener {
        final MadsNativeAd nativeAd;

        CardClickHandler(MadsNativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void onClick(View view) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            nativeAd.mActionTrigger.handleCardClick(view.getContext(), rect);
        }
    }
}
