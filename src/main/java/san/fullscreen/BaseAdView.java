package san.fullscreen;

import ad.sdk.AdConfig2;

import ad.attribution.AdEventType;
import ad.attribution.EventTracker;
import ad.video.VideoPresenter;
import ads3.TaskExecutor;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;

import logging.LogUtil;

/**
 * Base of the video ad views (MediaView): plays the video URL (a local file or a remote URL) on a
 * TextureView beneath contentLayout, where the subclass puts its cover, progress, sound and error
 * views; playback (ad.video.VideoPresenter on the media layer's player) starts when the view is on
 * screen and its surface is ready. The subclass shows
 * each playback state through the hooks below; mute and replay buttons use muteClickListener and
 * replayClickListener. With the window-focus check on, playback pauses while the window has no
 * focus. Leaving the window releases the player and reports the close (notifyClose).
 * FullScreenView names some hooks otherwise than MediaView; each MediaView-named hook passes to
 * the FullScreenView-named one by default (showCompleted: startPlayback, showError:
 * onPlaybackError, showPlaying: hideLoading, createAdConfig: buildAdConfig, onMuteStateChanged:
 * setVolumeSelected, setMaxProgress: onDurationChanged, updateProgress: onProgress).
 */
public abstract class BaseAdView extends FrameLayout {
    private static final String TAG = "San.BaseAdView";
    private static final long FOCUS_PLAY_DELAY = 500L;

    private boolean mute;
    protected final FrameLayout contentLayout;
    protected final TextureView textureView;
    protected final View.OnClickListener muteClickListener = view -> setMuteState(!mute);
    /** Plays the video again from the start. */
    protected final View.OnClickListener replayClickListener = new ClickToPlayListener(this);

    final VideoPresenter videoPresenter;
    /** Set when the window loses focus during playback: the focus coming back resumes the video. */
    boolean needResume;
    /** Set when the user taps to play. */
    boolean clickedToPlay;
    List<String> sourceName;

    private String videoUrl;
    private boolean started;
    private boolean completed;
    private boolean paused;
    private int maxProgress;
    private boolean checkWindowFocus = true;
    /** The played ad's config (createAdConfig), taken when playback starts. */
    protected AdConfig2 adConfig;

    public BaseAdView(@NonNull Context context) {
        this(context, null);
    }

    public BaseAdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        videoPresenter = new VideoPresenter(new PresenterView());
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new SurfaceTextureHandler(this));
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The video to play: the cover shows until it plays. */
    public void setVideoUrl(String url) {
        videoUrl = url;
        showCover();
        if (started) {
            releasePlayer();
            doStartPlay();
        }
    }

    public void setMuteState(boolean mute) {
        this.mute = mute;
        videoPresenter.setMute(mute);
        onMuteStateChanged(mute);
    }

    /** The video fills the view; subclasses scale their cover with it. */
    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    public void setCheckWindowFocus(boolean checkWindowFocus) {
        this.checkWindowFocus = checkWindowFocus;
    }

    /** The video's size once known, else (0, 0). */
    public Point getAdSize() {
        return new Point(videoPresenter.getVideoWidth(), videoPresenter.getVideoHeight());
    }

    /** The surface is ready: the video starts unless it already plays. */
    void onTextureAttached() {
        if (!started) {
            doStartPlay();
        }
    }

    /** The surface is gone: so is the player. */
    void releaseSurface() {
        releasePlayer();
    }

    /** Plays the video from the start. */
    protected void playVideo() {
        releasePlayer();
        doStartPlay();
    }

    /** Starts the video through the presenter; a missing source shows the error. */
    void doStartPlay() {
        if (TextUtils.isEmpty(videoUrl)) {
            showError("error_no_source", null);
            return;
        }
        adConfig = createAdConfig();
        started = true;
        completed = false;
        paused = false;
        maxProgress = 0;
        showPreparing();
        videoPresenter.play(videoUrl, adConfig);
    }

    /** A tap on the video's source: the subclass shows what it offers. */
    void handleSourceClick(List<String> names) {
    }

    public void releasePlayer() {
        if (!videoPresenter.isReleased()) {
            videoPresenter.release();
            onReset();
        }
        started = false;
    }

    /** The video's length in ms once known, else 0. */
    public int getDuration() {
        return videoPresenter.getDuration();
    }

    /** Stops the playing video where it is (a skip); releasePlayer frees it later. */
    public void stopVideo() {
        completed = true;
        videoPresenter.stopPlay();
    }

    /** Frees the player once the view is done with. */
    public void releaseResources() {
        releasePlayer();
    }

    /** Reports the close of the video (the ad's close trackers). */
    protected void reportClose() {
        if (adConfig != null) {
            EventTracker.trackEvent(adConfig.getLoaderClassName(), AdEventType.VIDEO, adConfig.getAdId());
        }
    }

    /** Reports the companion shown (its creativeView trackers). */
    protected void onCompanionShown() {
        if (adConfig != null) {
            EventTracker.trackEvent(adConfig.getAdParams(), AdEventType.VIDEO, adConfig.getAdId());
        }
    }

    /** A VAST error code met while showing the ad (e.g. 603: the companion did not load). */
    void reportError(String code) {
        LogUtil.logWarn(TAG, "#reportError " + code);
    }

    /**
     * With the focus check on, a video in play pauses when the window loses focus and goes on
     * (FocusPlayTask) when the focus comes back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!checkWindowFocus || !started || completed) {
            return;
        }
        if (hasWindowFocus) {
            if (needResume) {
                TaskExecutor.getInstance().submit(new FocusPlayTask(this, FOCUS_PLAY_DELAY));
            }
        } else if (!needResume) {
            needResume = true;
            videoPresenter.pausePlay();
        }
    }

    /** Shows the presenter's player states through the hooks below. */
    private class PresenterView implements VideoPresenter.PlayerView {
        @Override
        public void prepare() {
            showPreparing();
        }

        @Override
        public void start() {
            onPrepared();
        }

        @Override
        public void pause() {
            videoPresenter.setMute(mute);
            onPlayStart();
            showPlaying();
            if (paused) {
                paused = false;
                onResume();
            }
        }

        @Override
        public void isPlaying() {
            paused = true;
            BaseAdView.this.onPause();
        }

        @Override
        public void getCurrentPosition() {
            onStop();
        }

        @Override
        public void release() {
            completed = true;
            int duration = getDuration();
            updateProgress(duration, duration);
            showCompleted();
        }

        @Override
        public void reportError(String reason, Throwable e) {
            LogUtil.logWarn(TAG, "#onPlayError " + reason + " " + e);
            releasePlayer();
            showError(reason, e);
        }

        @Override
        public void onProgress(int position, int duration) {
            if (duration != maxProgress) {
                maxProgress = duration;
                setMaxProgress(duration);
            }
            updateProgress(position, duration);
            onProgressChanged(position);
        }

        @Override
        public void onBuffer(int percent) {
            setBufferProgress(getDuration() * percent / 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
        notifyClose();
    }

    protected abstract void notifyClose();

    public abstract void onPause();

    public void onResume() {
    }

    public abstract void showLoading();

    public void showError(String reason, Throwable error) {
        onPlaybackError(reason, error);
    }

    public void onPlaybackError(String reason, Throwable error) {
    }

    protected abstract void onPlayStart();

    protected AdConfig2 createAdConfig() {
        return buildAdConfig();
    }

    protected AdConfig2 buildAdConfig() {
        return new AdConfig2();
    }

    public void showCompleted() {
        startPlayback();
    }

    /** The video has ended. */
    public void startPlayback() {
    }

    public void showPlaying() {
        hideLoading();
    }

    public void hideLoading() {
    }

    protected void showCover() {
    }

    public void setBufferProgress(int duration) {
    }

    protected void onMuteStateChanged(boolean mute) {
        setVolumeSelected(mute);
    }

    protected void setVolumeSelected(boolean isMuted) {
    }

    public void setMaxProgress(int duration) {
        onDurationChanged(duration);
    }

    public void onDurationChanged(int duration) {
    }

    /** The play position (ms) of the duration (ms). */
    public void updateProgress(int current, int duration) {
        onProgress(duration > 0 ? (int) (current * 100L / duration) : 0, current);
    }

    /** The play position as a percentage and in ms. */
    public void onProgress(int progress, int position) {
    }

    public void onProgressChanged(int currentTime) {
    }

    public void showPreparing() {
    }

    public void onPrepared() {
    }

    protected void onStop() {
    }

    protected void onReset() {
    }
}
