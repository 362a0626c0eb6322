package ad.video;

import android.text.TextUtils;
import android.view.TextureView;

import java.util.List;

import ad.sdk.AdConfig2;
import ad.sdk.PlayerListener;
import ad.sdk.VideoManager;
import logging.LogUtil;

/**
 * Plays one video ad on the media layer's player (VideoManager.getPlayer()) into a TextureView.
 * The player's states come back through VideoPresenterListener, which shows them on the view
 * (player) and reports them; the ad's video events go to a VideoListener (VideoEventReporter) with
 * the ad's tracking config. The play position of a video released while it plays is kept per URL,
 * so the next play of that URL goes on from there.
 */
public class VideoPresenter {
    private static final String TAG = "Ad.VideoPresenter";

    enum PlaybackState {
        IDLE, START, PAUSE, COMPLETE, STOP
    }

    /**
     * The view the presenter drives: one method per state of the player, named as
     * VideoPresenterListener calls them, plus the play position.
     */
    public interface PlayerView {
        /** The player is preparing the video. */
        void prepare();

        /** The video is prepared; it starts by itself. */
        void start();

        /** The video has started (or resumed). */
        void pause();

        /** The video has paused. */
        void isPlaying();

        /** The video has stopped. */
        void getCurrentPosition();

        /** The video has ended. */
        void release();

        void reportError(String reason, Throwable e);

        /** The play position and the duration, in ms. */
        void onProgress(int position, int duration);

        void onBuffer(int percent);
    }

    final PlayerView player;
    /** The ad being played; null once its playback fails. */
    AdConfig2 currentAd;
    /** The config of the last played ad, kept for its load report. */
    AdConfig2 adId;
    /** The last played video URL. */
    String adType;
    List<String> adName;
    PlaybackState state = PlaybackState.IDLE;
    VideoListener adEventListener;
    long startTime;

    /** The presenter whose video the shared player holds. */
    private static VideoPresenter playing;
    private PlayerListener mediaPlayer;
    private TextureView textureView;
    private boolean released = true;
    private int playCount;
    /** Set at each new play: the first quartile still to report. */
    private List<String> adTypes;
    private int reportedQuartiles;
    private int startPosition;
    private int position;
    private int videoWidth;
    private int videoHeight;

    public VideoPresenter(PlayerView view) {
        this(view, new VideoEventReporter());
    }

    public VideoPresenter(PlayerView view, VideoListener videoListener) {
        this.player = view;
        this.adEventListener = videoListener;
    }

    /** Plays url from its kept position, reporting with the ad's config. */
    public void play(String url, AdConfig2 adConfig) {
        LogUtil.logDebug(TAG, "play " + url);
        // the player is shared: the former video on it (this one's too) ends before this one is set
        if (playing != null) {
            playing.release();
        }
        startTime = System.currentTimeMillis();
        currentAd = adConfig;
        adId = adConfig;
        adType = url;
        state = PlaybackState.IDLE;
        position = 0;
        adEventListener.onVideoPlayed(adConfig, ++playCount);

        mediaPlayer = VideoManager.getInstance().getPlayer();
        mediaPlayer.release();
        mediaPlayer.init();
        playing = this;
        released = false;
        mediaPlayer.setErrorListener(new VideoPresenterListener(this));
        mediaPlayer.setProgressListener(new PlayerListener.ProgressListener() {
            @Override
            public void onProgress(int currentPosition) {
                handleProgress(currentPosition);
            }

            @Override
            public void onDuration(int duration) {
            }

            @Override
            public void onBuffer(int percent) {
                player.onBuffer(percent);
            }
        });
        mediaPlayer.setSizeListener((width, height, sarNum, sarDen) -> {
            videoWidth = width;
            videoHeight = height;
            adEventListener.onVideoSize(adId);
        });
        if (textureView != null) {
            mediaPlayer.setDisplay(textureView);
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.setDataSource2(url, VideoManager.getInstance().getCurrPosition(url));
    }

    /** The view's surface, or null once it is gone. */
    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
        if (!isReleased()) {
            mediaPlayer.setDisplay(textureView);
        }
    }

    public void pausePlay() {
        if (!isReleased()) {
            mediaPlayer.pausePlay();
        }
    }

    /** Goes on with the paused video when the user comes back to it. */
    public void resumePlay() {
        if (isReleased()) {
            return;
        }
        adEventListener.onVideoReturn(adId);
        mediaPlayer.resume();
    }

    /** Stops the video where it is (a skip). */
    public void stopPlay() {
        if (!isReleased()) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        if (isReleased()) {
            released = true;
            return;
        }
        if (state == PlaybackState.START || state == PlaybackState.PAUSE) {
            keepPosition();
            reportPlaybackEnd();
            state = PlaybackState.STOP;
        }
        released = true;
        mediaPlayer.setErrorListener(null);
        mediaPlayer.setProgressListener(null);
        mediaPlayer.setSizeListener(null);
        mediaPlayer.release();
        playing = null;
    }

    /** True before the first play, after release, and once another presenter plays on the shared player. */
    public boolean isReleased() {
        return released || playing != this;
    }

    public void setMute(boolean mute) {
        if (!isReleased()) {
            mediaPlayer.setVolume(mute ? 0 : 100);
        }
    }

    public int getDuration() {
        return isReleased() ? 0 : mediaPlayer.getDuration();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public List<String> getName() {
        return adName;
    }

    /** A start after a pause is a resume; any other start is a new play of the video. */
    void resetAd() {
        if (state == PlaybackState.PAUSE) {
            adEventListener.onVideoResume(currentAd);
        } else if (state != PlaybackState.START) {
            reportedQuartiles = 0;
            startPosition = VideoManager.getInstance().getCurrPosition(adType);
            adEventListener.onVideoStart(currentAd);
            adEventListener.onVideoStarted(currentAd, playCount);
        }
    }

    void setAdTypes(List<String> adTypes) {
        if (state != PlaybackState.START && state != PlaybackState.PAUSE) {
            this.adTypes = adTypes;
        }
    }

    void handlePaused() {
        state = PlaybackState.PAUSE;
        adEventListener.onVideoPause(adId);
    }

    void handleCompleted() {
        VideoManager.getInstance().clearCurrPosition(adType);
        adEventListener.onVideoComplete(adId, getDuration(), playCount);
    }

    /** The end of a play: how much of the video it showed. */
    void reportPlaybackEnd() {
        adEventListener.onVideoProgress(adId, getDuration(), startPosition, position, videoHeight, videoWidth);
        adEventListener.onVideoEnd(adId);
    }

    private void keepPosition() {
        if (!TextUtils.isEmpty(adType) && position > 0) {
            VideoManager.getInstance().addCurrPosition(adType, position);
        }
    }

    /** The quartiles are reported once each per play, in order. */
    private void handleProgress(int currentPosition) {
        position = currentPosition;
        int duration = getDuration();
        player.onProgress(currentPosition, duration);
        adEventListener.onVideoTick(currentPosition);
        if (duration <= 0 || currentAd == null) {
            return;
        }
        int quartiles = (int) (currentPosition * 4L / duration);
        if (adTypes != null && quartiles >= 1) {
            adTypes = null;
            reportedQuartiles = 1;
            adEventListener.onVideoQuarter(currentAd, currentPosition, playCount);
        }
        if (reportedQuartiles == 1 && quartiles >= 2) {
            reportedQuartiles = 2;
            adEventListener.onVideoHalf(currentAd, currentPosition, playCount);
        }
        if (reportedQuartiles == 2 && quartiles >= 3) {
            reportedQuartiles = 3;
            adEventListener.onVideoThreeQuarter(currentAd, currentPosition, playCount);
        }
    }
}
