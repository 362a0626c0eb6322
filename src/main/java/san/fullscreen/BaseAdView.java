package san.fullscreen;

import ad.sdk.AdConfig2;

import ad.attribution.AdEventType;
import ad.attribution.EventTracker;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import logging.LogUtil;

/**
 * Base of the video ad views (MediaView): plays the video URL (a local file or a remote URL) on a
 * TextureView beneath contentLayout, where the subclass puts its cover, progress, sound and error
 * views; playback starts when the view is on screen and its surface is ready. The subclass shows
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
    private static final long PROGRESS_INTERVAL = 500L;

    private boolean mute;
    protected final FrameLayout contentLayout;
    /** FullScreenView's name for contentLayout. */
    protected final FrameLayout rootContainer;
    protected final TextureView textureView;
    protected final View.OnClickListener muteClickListener = view -> setMuteState(!mute);
    protected final View.OnClickListener replayClickListener = view -> replay();
    /** FullScreenView's name for muteClickListener. */
    protected final View.OnClickListener volumeClickListener = muteClickListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                updateProgress(player.getCurrentPosition(), player.getDuration());
                onProgressChanged(player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private MediaPlayer player;
    private Surface surface;
    private String videoUrl;
    private boolean prepared;
    private boolean completed;
    private boolean checkWindowFocus = true;
    /** The played ad's config (createAdConfig), taken when playback starts. */
    protected AdConfig2 adConfig;

    public BaseAdView(@NonNull Context context) {
        this(context, null);
    }

    public BaseAdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                playVideo();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                releasePlayer();
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootContainer = contentLayout;
    }

    /** The video to play: the cover shows until it plays. */
    public void setVideoUrl(String url) {
        videoUrl = url;
        showCover();
        if (player != null) {
            releasePlayer();
            playVideo();
        }
    }

    public void setMuteState(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
        onMuteStateChanged(mute);
    }

    /** The video fills the view; subclasses scale their cover with it. */
    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    public void setCheckWindowFocus(boolean checkWindowFocus) {
        this.checkWindowFocus = checkWindowFocus;
    }

    /** The video's size once prepared, else (0, 0). */
    public Point getAdSize() {
        return player != null && prepared ? new Point(player.getVideoWidth(), player.getVideoHeight()) : new Point();
    }

    /** Starts playback when the surface is ready and a video is set; a bad source shows the error. */
    protected void playVideo() {
        if (surface == null || player != null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            showError("error_no_source", null);
            return;
        }
        adConfig = createAdConfig();
        prepared = false;
        completed = false;
        showPreparing();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setSurface(surface);
            mp.setOnPreparedListener(p -> handlePrepared());
            mp.setOnCompletionListener(p -> onCompleted());
            mp.setOnErrorListener((p, what, extra) -> {
                onPlayError(what == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_IO ? "error_io" : "error_unknown", null);
                return true;
            });
            mp.setOnInfoListener((p, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showLoading();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showPlaying();
                }
                return false;
            });
            mp.setOnBufferingUpdateListener((p, percent) -> {
                if (prepared) {
                    setBufferProgress(p.getDuration() * percent / 100);
                }
            });
            mp.setDataSource(videoUrl);
            mp.prepareAsync();
        } catch (Exception e) {
            onPlayError("error_open_failed", e);
        }
    }

    private void handlePrepared() {
        prepared = true;
        onPrepared();
        setMuteState(mute);
        setMaxProgress(player.getDuration());
        player.start();
        onPlayStart();
        showPlaying();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void onCompleted() {
        completed = true;
        handler.removeCallbacks(progressTask);
        if (player != null) {
            updateProgress(player.getDuration(), player.getDuration());
        }
        showCompleted();
    }

    private void onPlayError(String reason, Throwable error) {
        LogUtil.logWarn(TAG, "#onPlayError " + reason + " " + error);
        releasePlayer();
        showError(reason, error);
    }

    /** Plays the video again from the start. */
    protected void replay() {
        if (player != null && prepared) {
            completed = false;
            player.seekTo(0);
            player.start();
            showPlaying();
            handler.post(progressTask);
        } else {
            releasePlayer();
            playVideo();
        }
    }

    public void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
            onReset();
        }
        prepared = false;
    }

    /** The video's length in ms once prepared, else 0. */
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /** Stops the playing video where it is (a skip); releasePlayer frees it later. */
    public void stopVideo() {
        handler.removeCallbacks(progressTask);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        completed = true;
        onStop();
    }

    /** Frees the player and the pending progress updates once the view is done with. */
    public void releaseResources() {
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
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

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!checkWindowFocus || player == null || !prepared || completed) {
            return;
        }
        if (hasWindowFocus) {
            player.start();
            handler.post(progressTask);
            onResume();
        } else if (player.isPlaying()) {
            player.pause();
            onPause();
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
