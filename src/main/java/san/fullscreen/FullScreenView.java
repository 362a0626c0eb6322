/*
 * Runs a full-screen video ad: it inflates a layout into the base class's content area, binds ad
 * data to the icon, title, message and CTA buttons, hands the chosen video URL to the base player,
 * and shows either a companion view or an inflated end card once playback is over. The base class
 * drives progress, duration and playback callbacks, which update the skip view and trigger the
 * reward for the rewarded format at a timed position or at the end. Close requests go through
 * handleClose, which ends at once, skips to the end card, ignores the request, asks for
 * confirmation through a dialog or finishes, depending on state and format. The
 * RewardVideoListener receives onAdRewarded at most once, CTA clicks tagged with an area string,
 * onFinish and onClose. setAdData must run before playback callbacks and before any close, because
 * those paths read adData and the views it fills; setCurrentOrientation should come first, since
 * the companion is built for the stored orientation.
 */
package san.fullscreen;

import dialog.RewardCloseDialog;

import ads.vast.ContextHelper;
import ads.vast.VastTracker;

import ad.request.AdData;
import ad.request.AdItem;
import ad.request.AdSourceConfig;

import ad.sdk.AdConfig2;
import ad.sdk.AdUtils;

import ads3.AdFormat2;
import ads3.ImageLoader;

import app.util2.AdDataUtils;
import app.util.DeviceInfo;
import app.util2.NetworkUtils;

import com.brivatix.R;
import com.brivatix.bridge.ExServiceDelegate;

import logging.LogUtil;

import san.textprogress.TextProgressButton;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FullScreenView extends BaseAdView {
    private final Context context;
    private final AdFormat2 adFormat;
    private TranslateAnimationBuilder animator;
    private ProgressBar loadingView;
    private FrameLayout companionContainer;
    private RelativeLayout cardView;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private TextProgressButton cardCtaButton;
    private TextProgressButton endCardButton;
    private TextProgressButton bottomCtaButton;
    private ImageView volumeView;
    private View soundDivider;
    private SkipView skipView;
    /**
     * True while the reward close dialog is on screen; a second close request then cancels the
     * dialog instead of showing it again.
     */
    private boolean rewardCloseShowing;
    /**
     * Set by onPlaybackError; finishPlayback then skips reportClose.
     */
    private boolean hasError;
    private ContextHelper videoAd;
    private CompanionAdView companionView;
    /**
     * When true, canShowCompanion returns false and the end card path is taken instead.
     */
    boolean companionDisabled = false;
    /**
     * Set once playback has ended or failed, so the next handleClose finishes directly and returns
     * false.
     */
    private boolean isRunning;
    /**
     * Guards onAdRewarded so the listener gets it at most once.
     */
    private boolean rewarded;
    private RewardVideoListener rewardListener;
    /**
     * Set when the end card is shown; onVideoProgress ignores later progress once it is true.
     */
    private boolean closed = false;
    private AdData adData;
    private RewardCloseDialog rewardCloseDialog;
    /**
     * Only 0 or 1, selecting the companion through getCompanion(orientation); defaults to 1.
     */
    private int orientation = 1;

    /**
     * initView runs before any ad data exists, so updateCardButton sees no video data here;
     * setAdData later shows the card CTA when it applies.
     */
    public FullScreenView(Context context, AdFormat2 adFormat) {
        super(context, null);
        this.context = context;
        this.adFormat = adFormat;
        initView();
    }

    @Override
    public void onDurationChanged(int duration) {
        // Uses the base class's getDuration() rather than the passed value; skipView is null after
        // releaseViews.
        if (skipView != null) {
            skipView.setDuration(getDuration());
        }
    }

    @Override
    public void onProgress(int progress, int position) {
        onVideoProgress(progress, position);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void setVolumeSelected (boolean isMuted) {
        if (this.volumeView != null) {
            this.volumeView.setSelected(isMuted);
        }
    }

    @Override
    public void onPrepared() {
    }

    /**
     * The volume icon and its divider appear only when the ad item allows it; window-focus
     * checking is switched on here and off again in startPlayback.
     */
    @Override
    public void onPlayStart() {
        loadingView.setVisibility(View.GONE);
        int visibility = View.GONE;
        if (adData.getAdItem() != null && adData.getAdItem().isShowVolume()) {
            visibility = View.VISIBLE;
        }
        this.volumeView.setVisibility(visibility);
        this.soundDivider.setVisibility(visibility);
        setCheckWindowFocus(true);
    }

    @Override
    public void onProgressChanged(int currentTime) {

    }

    @Override
    protected void onReset() {
        //do nothing
    }

    @Override
    public void onPause() {
        //do nothing
    }

    @Override
    protected void onStop() {
        //do nothing
    }


    @Override
    protected void notifyClose() {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    /**
     * A playback error is handled like the end of playback: the end card is shown and the reward
     * may still be granted, while hasError later keeps finishPlayback from reporting the close.
     */
    @Override
    public void onPlaybackError(String error, Throwable cause) {
        LogUtil.logDebug("MediaView.FULL", "#onPlayStatusError reason:" + error);
        isRunning = true;
        hasError = true;
        loadingView.setVisibility(View.GONE);
        startPlayback();
    }

    /**
     * Runs when playback is over (completion, error or a reached skip time): marks the view
     * running, shows the end card and, for the rewarded format, grants the reward.
     */
    @Override
    public void startPlayback() {
        setCheckWindowFocus(false);
        isRunning = true;
        showEndCard();
        notifyRewarded();
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Fills the tracking config from one of two sources: video data with a companion for the
     * current orientation, or, when there is no video data, the ad's source config. If video data
     * exists but has no companion for this orientation, neither branch runs.
     */
    @Override
    protected AdConfig2 buildAdConfig() {
        AdConfig2 adConfig2 = new AdConfig2();
        if (null != videoAd && null != videoAd.getCompanion(orientation)) {
            List<String> typeList = new ArrayList<>();
            List<String> viewableImpList = new ArrayList<>();
            List<String> timeList = new ArrayList<>();
            for (VastTracker trackingEvent : videoAd.getTrackingEvents()) {
                if (null == trackingEvent) {
                    continue;
                }

                // Trackers are sorted by event name; a tracker matching none of the three names is
                // dropped here, and null trackers were skipped above.
                if (ads.vast.DeviceInfo.FIRST_QUARTILE.getName().equals(trackingEvent.getEvent())) {
                    typeList.add(trackingEvent.getContent());
                }
                if (ads.vast.DeviceInfo.MIDPOINT.getName().equals(trackingEvent.getEvent())) {
                    viewableImpList.add(trackingEvent.getContent());
                }
                if (ads.vast.DeviceInfo.THIRD_QUARTILE.getName().equals(trackingEvent.getEvent())) {
                    timeList.add(trackingEvent.getContent());
                }
            }

            adConfig2.setAdTypes(typeList);
            adConfig2.setAdViews(viewableImpList);
            adConfig2.setAdTimes(timeList);
            adConfig2.setMinIntervals(toUrlList(videoAd.getMinIntervalEvents()));
            adConfig2.setLocalExtras(toUrlList(videoAd.getLocalExtrasEvents()));
            adConfig2.setAdSizes(toUrlList(videoAd.getAdSizeEvents()));
            adConfig2.setAdParams(toUrlList(videoAd.getCompanion(orientation).getCompanionEvents()));
            adConfig2.setMinIntervalToStart(toUrlList(videoAd.getMinIntervalToStartEvents()));
            adConfig2.setAdSlots(toUrlList(videoAd.getAdSlotEvents()));
            adConfig2.setMinIntervalToReturn(toUrlList(videoAd.getMinIntervalToReturnEvents()));
            adConfig2.setLoaderClassName(toUrlList(videoAd.getLoaderClassNameEvents()));
        } else if (null == videoAd && !(null == adData || null == adData.getSourceConfig())) {
            AdSourceConfig adSourceConfig = adData.getSourceConfig();
            adConfig2.setAdTypes(adSourceConfig.getAdTypes());
            adConfig2.setAdViews(adSourceConfig.getAdViews());
            adConfig2.setAdTimes(adSourceConfig.getAdTimes());
            adConfig2.setMinIntervals(adSourceConfig.getMinIntervals());
            adConfig2.setNames(adSourceConfig.getNames());
            adConfig2.setAdUrls(adSourceConfig.getAdUrls());
        }
        // Applied after both branches, so when adData is present its local extras replace those
        // set from the video data's local extras events.
        if (adData != null) {
            adConfig2.setLocalExtras(adData.getLocalExtras());
            adConfig2.setAdErrorMessage(adData.getAdErrorMessage());
            adConfig2.setErrorCode(adData.getErrorCode());
            adConfig2.setBid(adData.getBid());
        }
        return adConfig2;
    }

   
    /**
     * Cancel listener of the dialog; clearing the flag lets the next close request show the same
     * dialog instance again.
     */
    private void cancelReward() {
        this.rewardCloseShowing = false;
    }

    /**
     * Builds a fresh companion view on each call, replacing the container's contents. The GIF flag
     * is true only with a network connection and either the rewarded format or video data present.
     */
    private void showCompanion() {
        companionContainer.removeAllViews();
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
        boolean shouldShowGif = (isRewardedAd() || videoAd != null) && isNetworkConnected;
        companionView = new CompanionAdView(context);
        companionView.setCompanionViewListener(new PlayerEventListener(this));
        companionView.show(shouldShowGif, adData, orientation);
        companionContainer.addView(companionView);
    }

    /**
     * Any value other than 0, for example 2 or -1, is stored as 1.
     */
    public void setCurrentOrientation(int orientation) {
        // only 0 and 1 are used as orientation values
        this.orientation = orientation == 0 ? 0 : 1;
    }

    /**
     * Video data from a previous call is kept if the new ad data yields none. It is set before
     * getVideoUrl, fillAdViews and showCompanion, which all read it; the card CTA is shown only
     * for a non-rewarded ad with video data.
     */
    public void setAdData(@NonNull AdData adData) {
        this.adData = adData;
        ContextHelper newVideoData = AdDataUtils.getContextHelper(adData);
        if (newVideoData != null) {
            this.videoAd = newVideoData;
        }
        if (!isRewardedAd() && videoAd != null) {
            cardCtaButton.setVisibility(View.VISIBLE);
        }

        super.setVideoUrl(getVideoUrl());

        fillAdViews();
        bindCtaButton();
        showCompanion();
        if (null != skipView) {
            skipView.bindAd(adData, adFormat);
        }
    }

    /**
     * Destroys the three CTA buttons and nulls the companion and skip views, so later null checks,
     * such as canShowCompanion, treat them as absent; then the base class releases its resources.
     */
    public void releaseViews() {
        if (bottomCtaButton != null) {
            bottomCtaButton.destroy();
        }
        if (cardCtaButton != null) {
            cardCtaButton.destroy();
        }
        if (endCardButton != null) {
            endCardButton.destroy();
        }

        if (companionView != null) {
            companionView.removeAllViews();
            companionView = null;
        }
        if (null != skipView) {
            skipView.removeAllViews();
            skipView = null;
        }
        releaseResources();
    }

    private boolean isRewardedAd() {
        return adFormat == AdFormat2.REWARDED_AD;
    }

    /**
     * All click paths end here with an area tag: "video" for the video surface, "cardbutton" for
     * the card, bottom and end CTA buttons, and "tailnonbutton" for the end card's icon, title and
     * message.
     */
    final void onCtaClick(String clickArea, boolean loggedInBool, boolean disliked) {
        LogUtil.logDebug("MediaView.FULL", "click CTA");
        if (rewardListener != null) {
            rewardListener.onCtaClick(clickArea, loggedInBool, disliked);
        }
    }

    private void onVideoTextureClick(View v) {
        LogUtil.logDebug("MediaView.FULL", "#TextureView click close");
        onCtaClick("video", false, false);
    }

    private void onRemainCloseClick(View v) {
        LogUtil.logDebug("MediaView.FULL", "#RemainCloseView click close");
        handleClose();
    }

    private void onCardCtaClick(boolean loggedInBool, boolean disliked) {
        onCtaClick("cardbutton", loggedInBool, disliked);
    }

    private void onBottomCtaClick(boolean loggedInBool, boolean disliked) {
        onCtaClick("cardbutton", loggedInBool, disliked);
    }

    private void onEndCtaClick(boolean loggedInBool, boolean disliked) {
        onCtaClick("cardbutton", loggedInBool, disliked);
    }

    private void onEndTailClick(View v) {
        onCtaClick("tailnonbutton", false, false);
    }

    /**
     * The close is reported only when playback did not fail.
     */
    private void finishPlayback() {
        if (!hasError) {
            reportClose();
        }
        if (rewardListener != null) {
            rewardListener.onFinish();
        }
    }

    /**
     * Once playback is over, this finishes and returns false. In a live Activity a reached skip
     * time jumps to the end card, a disabled close is ignored, and the format picks the dialog or
     * the interstitial finish, all returning true except the interstitial. Otherwise the player is
     * released and the view finishes, returning true.
     */
    public boolean handleClose() {
        LogUtil.logDebug("MediaView.FULL", "#handleClose");
        if (isRunning) {
            finishPlayback();
            return false;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (skipView != null && skipView.isSkipTimeReached()) {
                stopVideo();
                startPlayback();
                LogUtil.logDebug("MediaView.FULL", "#SkipTimeReached Completed");
                return true;
            }
            if (skipView != null && !skipView.isCloseEnabled()) {
                return true;
            }
            if (isRewardedAd()) {
                return handleRewardedClose();
            } else {
                return handleInterstitialClose();
            }
        }
        releasePlayer();
        reportClose();
        if (rewardListener != null) {
            rewardListener.onFinish();
        }
        return true;
    }

    /**
     * A tap on the video surface counts as a CTA click with area "video".
     */
    private void bindClickListeners() {
        textureView.setOnClickListener(v -> onVideoTextureClick(v));
        volumeView.setOnClickListener(muteClickListener);
        if (skipView != null) {
            skipView.setCloseClickListener(v-> onRemainCloseClick(v));
        }
    }

    /**
     * Without an icon URL the card is hidden and the bottom CTA shown; with one the icon loads,
     * the card animates in and the bottom CTA is hidden. Expects adData to have an ad item.
     */
    private void fillAdViews() {
        if (iconView != null) {
            String iconUrl = getIconUrl();
            if (TextUtils.isEmpty(iconUrl)) {
                cardView.setVisibility(View.GONE);
                bottomCtaButton.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().load(getContext(), iconUrl, iconView, R.drawable.san_icon_bg, getContext().getResources().getDimensionPixelSize(R.dimen.san_common_dimens_8dp));
                // Posted so the card has been laid out; before that its measured height can still
                // be 0 and the start offset would be wrong.
                cardView.post(() -> animateCardIn());
                bottomCtaButton.setVisibility(View.GONE);
            }
        }

        AdItem infoBean = adData.getAdItem();
        if (titleView != null) {
            ContextHelper companionVideoData = AdDataUtils.getContextHelper(adData);
            // Title precedence: video data title, then the ad item's title, else the view turns
            // INVISIBLE and keeps its space.
            if (companionVideoData != null && !TextUtils.isEmpty(companionVideoData.getTitle())) {
                titleView.setText(companionVideoData.getTitle());
            } else if (!TextUtils.isEmpty(infoBean.getTitle())) {
                titleView.setText(infoBean.getTitle());
            } else {
                titleView.setVisibility(View.INVISIBLE);
            }
        }
        if (messageView != null) {
            String summaryDesc = infoBean.getDescription();
            if (!TextUtils.isEmpty(summaryDesc))
                messageView.setText(summaryDesc);
            else
                messageView.setVisibility(View.INVISIBLE);
        }
        String ctaText = adData.getAdItem().getCtaText();
        if (cardCtaButton != null) {
            if (!TextUtils.isEmpty(ctaText))
                cardCtaButton.setText(ctaText);
            cardCtaButton.bindAd(adData, (loggedInBool, disliked) -> onCardCtaClick(loggedInBool, disliked));
        }
    }

    /**
     * Starts the card at translationY of screen height minus card height, for example 2000 − 400 =
     * 1600 px, animating over 500 ms.
     */
    private void animateCardIn() {
        animator = new TranslateAnimationBuilder()
                .setTarget(cardView)
                .setStartTranslationY(DeviceInfo.getScreenHeight(getContext()) - cardView.getMeasuredHeight())
                .setDuration(500L);
        animator.start();
    }

    /**
     * An icon from the video data takes precedence over the ad item's icon URL.
     */
    private String getIconUrl() {
        AdItem infoBean = adData.getAdItem();
        ContextHelper companionVideoData = AdDataUtils.getContextHelper(adData);
        String iconUrl;
        if (companionVideoData != null && companionVideoData.getIcon() != null) {
            iconUrl = companionVideoData.getIcon().getResource().getUrl();
        } else {
            iconUrl = infoBean.getIconUrl();
        }
        return iconUrl;
    }

    /**
     * A layout id of 0 means no override layout was found, so the bundled layout is used. The
     * inflated view replaces the base content, and the views must be looked up before
     * updateCardButton and bindClickListeners use them.
     */
    private void initView() {
        LogUtil.logDebug("MediaView.FULL", "#initView");
        int layoutId = ExServiceDelegate.getLayoutResId(context, "san_full_vast_layout_ex");
        if (layoutId == 0) {
            layoutId = R.layout.san_full_vast_layout;
        }

        View view = inflate(context, layoutId, null);
        loadingView = view.findViewById(R.id.loading_progress);
        companionContainer = view.findViewById(R.id.fl_companion_container);
        cardView = view.findViewById(R.id.rl_card);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_message);
        cardCtaButton = view.findViewById(R.id.btn_cta_card);
        bottomCtaButton = view.findViewById(R.id.btn_cta_bottom);
        volumeView = view.findViewById(R.id.iv_volume);
        volumeView.setVisibility(View.GONE);
        soundDivider = view.findViewById(R.id.v_sound_divide);
        skipView = view.findViewById(R.id.sov_skip_off);
        contentLayout.removeAllViews();
        contentLayout.addView(view);

        updateCardButton();
        bindClickListeners();

    }

    /**
     * Starts unmuted; for the rewarded format the card CTA keeps the visibility given by the
     * layout.
     */
    private void updateCardButton() {
        setMuteState(false);
        if (isRewardedAd()) {
            return;
        }
        if (videoAd != null) {
            cardCtaButton.setVisibility(View.VISIBLE);
        } else {
            cardCtaButton.setVisibility(View.GONE);
        }
    }

    private void bindCtaButton() {
        String ctaText = adData.getAdItem().getCtaText();
        if (bottomCtaButton != null) {
            if (!TextUtils.isEmpty(ctaText))
                bottomCtaButton.setText(ctaText);
            bottomCtaButton.bindAd(adData, (loggedInBool, disliked) -> onBottomCtaClick(loggedInBool, disliked));
        }
    }

    /**
     * With video data the preferred URL wins if it is non-empty; without it, the path from AdUtils
     * is tried before the ad item's video URL.
     */
    private String getVideoUrl() {
        String url;
        if (null != videoAd) {
            if (TextUtils.isEmpty(videoAd.getPreferredVideoUrl())) {
                url = videoAd.getVideoUrl();
            } else {
                url = videoAd.getPreferredVideoUrl();
            }
        } else {
            url = AdUtils.getVideoPath(adData);
            if (TextUtils.isEmpty(url)) {
                url = adData.getAdItem().getVideoUrl();
            }
        }
        return url;
    }

    /**
     * Hides the volume controls and card and shows the bottom CTA, then picks the companion when
     * available, else an end card when an icon URL exists, else collapses the container.
     */
    private void showEndCard() {
        closed = true;

        volumeView.setVisibility(View.GONE);
        soundDivider.setVisibility(View.GONE);

        cardView.setVisibility(View.GONE);
        if (null != skipView) {
            skipView.onVideoEnd();
        }
        bottomCtaButton.setVisibility(View.VISIBLE);

        if (!(canShowCompanion())) {
            if (!TextUtils.isEmpty(getIconUrl())) {
                companionContainer.removeAllViews();
                companionContainer.setVisibility(View.VISIBLE);
                showVideoEndCard();
            } else {
                companionContainer.setVisibility(GONE);
            }
        } else {
            LogUtil.logDebug("MediaView.FULL", "#showCompanionAdView");
            companionView.setVisibility(View.VISIBLE);
            companionContainer.setVisibility(View.VISIBLE);

            onCompanionShown();
        }
    }

    /**
     * Requires video data, a companion for the current orientation, a companion view not released
     * by releaseViews, and companionDisabled to be false.
     */
    private boolean canShowCompanion() {
        if (videoAd == null) {
            return false;
        }
        if (videoAd.getCompanion(orientation) == null) {
            return false;
        }
        if (companionView == null) {
            return false;
        }
        return !companionDisabled;
    }

    /**
     * Copies icon, title, message and CTA text from the main views, so fillAdViews and
     * bindCtaButton must already have run. The bottom CTA that showEndCard made visible is hidden
     * again because the end card has its own button.
     */
    private void showVideoEndCard() {
        LogUtil.logDebug("MediaView.FULL", "#showVideoEndCard");
        int layoutId = ExServiceDelegate.getLayoutResId(context, "san_full_screen_video_end_layout_ex");
        if (layoutId == 0) {
            layoutId = R.layout.san_full_screen_video_end_layout;
        }

        View endCardView = inflate(context, layoutId, null);

        ImageView iconView = endCardView.findViewById(R.id.iv_end_icon);
        View.OnClickListener clickListener = v -> onEndTailClick(v);
        iconView.setImageDrawable(this.iconView.getDrawable());
        iconView.setOnClickListener(clickListener);
        TextView titleView = endCardView.findViewById(R.id.tv_end_title);
        titleView.setText(this.titleView.getText());
        titleView.setOnClickListener(clickListener);
        TextView messageView = endCardView.findViewById(R.id.tv_end_message);
        messageView.setText(this.messageView.getText());
        messageView.setOnClickListener(clickListener);
        endCardButton = endCardView.findViewById(R.id.tp_end_btn);
        endCardButton.setText(bottomCtaButton.getText());
        endCardButton.bindAd(adData, (loggedInBool, disliked) -> onEndCtaClick(loggedInBool, disliked));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        companionContainer.addView(endCardView, layoutParams);
        bottomCtaButton.setVisibility(GONE);
    }

    /**
     * Keeps each tracker's content in the list's order, skipping null entries.
     */
    private List<String> toUrlList(List<VastTracker> list) {
        List<String> rs = new ArrayList<>();
        for (VastTracker item : list) {
            if (null == item) {
                continue;
            }
            rs.add(item.getContent());
        }
        return rs;
    }

    /**
     * Releases the player, reports the close and finishes; returns false like the
     * finished-playback path.
     */
    private boolean handleInterstitialClose() {
        LogUtil.logDebug("MediaView.FULL", "handleInterstitialClose");
        releasePlayer();
        reportClose();
        if (rewardListener != null) {
            rewardListener.onFinish();
        }
        return false;
    }

    /**
     * The first request shows the dialog and returns true; a request while it is showing cancels
     * and discards it, so the next request builds a new dialog.
     */
    private synchronized boolean handleRewardedClose() {
        LogUtil.logDebug("MediaView.FULL", "#handleRewardedClose");
        if (rewardCloseDialog != null && rewardCloseShowing) {
            rewardCloseDialog.cancel();
            rewardCloseDialog = null;
            return true;
        }
        rewardCloseShowing = true;

        getRewardCloseDialog().show();
        LogUtil.logDebug("MediaView.FULL", "#show RewardCloseDialog");
        return true;
    }

    /**
     * Created lazily and reused until handleRewardedClose discards it.
     */
    private RewardCloseDialog getRewardCloseDialog() {
        if (rewardCloseDialog != null) {
            return rewardCloseDialog;
        }
        rewardCloseDialog = new RewardCloseDialog(context);
        rewardCloseDialog.setConfirmListener(() -> onRewardCloseConfirmed())
                .setCancelListener(() -> cancelReward())
                .setCancelable(false);
        return rewardCloseDialog;
    }

    /**
     * On confirmation the dialog is dismissed and the view finishes with the same steps as an
     * interstitial close.
     */
    private void onRewardCloseConfirmed() {
        rewardCloseShowing = false;
        rewardCloseDialog.dismiss();
        releasePlayer();
        reportClose();
        if (rewardListener != null) {
            rewardListener.onFinish();
        }
    }

    /**
     * Fires only for the rewarded format and only with a listener set; without a listener the flag
     * stays false, so a later call can still deliver the reward.
     */
    private void notifyRewarded() {
        if (rewarded) {
            return;
        }

        if (!isRewardedAd()) {
            return;
        }

        RewardVideoListener listener = rewardListener;
        if (listener == null) {
            return;
        }

        listener.onAdRewarded();
        rewarded = true;
        LogUtil.logDebug("MediaView.FULL", "#onAdRewarded");
    }

    private void onVideoProgress(int progress, int position) {
        if (closed) {
            return;
        }
        if (null != skipView) {
            skipView.updateProgress(progress, position);
        }
        AdItem infoBean = adData.getAdItem();
        if (infoBean == null) {
            return;
        }
        // the reward time is given in seconds, the position in milliseconds
        int rewardPoint = infoBean.getRewardTime();
        // For example, a reward time of 15 fires the reward once position passes 15000 ms; a time
        // of 0 or less leaves only the reward at the end of playback.
        if (rewardPoint > 0 && position > rewardPoint * 1000) {
            notifyRewarded();
        }
    }
}
