/*
 * Wraps an Android MediaPlayer in a state machine kept in PlaybackInfo, and reports state changes
 * to listeners on the main looper through small Runnable tasks. The normal flow is init(), then
 * setDataSource or setDataSource2, which resolves the path, moves the state from IDLE to
 * INITIALIZED and calls prepareAsync. onPrepared then seeks to the stored offset and starts only
 * if the looping flag is set. From the first rendered frame, a private HandlerThread runs a
 * progress tick every 500 ms that posts the position to the progress listener. pause() stops the
 * player and resume() picks a recovery path by state. release() tears down the thread and the
 * player, so init() must run again before further use.
 */
package app.task;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import ad.sdk.PlaybackInfo;
import ad.sdk.PlayerListener;
import ad.sdk.PlayerState;
import ad.source.SourceManager;
import logging.LogUtil;

public class MediaPlayerWrapper implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, PlayerListener {

    /**
     * Also names the progress HandlerThread created in init().
     */
    private static String TAG = "Ad.MediaPlayerWrapper";
    /**
     * Volatile because updateProgress reads it on the progress thread while release() may set it
     * to null from another thread.
     */
    private volatile MediaPlayer mediaPlayer;

    /**
     * Holds the state, path, stored position, duration and looping flag, and is replaced by a
     * fresh instance each time createPlayer builds a player.
     */
    PlaybackInfo playbackInfo; // media data

    PlayerListener.SizeListener adListener;
    /**
     * Package-private so the posted tasks can read these fields when they run; the tasks that read
     * listener and progressListener check them for null, so an unset listener just drops the
     * event.
     */
    PlayerListener.ErrorListener listener;
    PlayerListener.ProgressListener progressListener;

    /**
     * handler runs ProgressHandler on handlerThread's looper, while mainHandler posts every
     * listener task to the main looper.
     */
    private ProgressHandler handler;
    private HandlerThread handlerThread;
    private Handler mainHandler;

    private void notifyStarted() {
        // Like the other notify methods, this sets the state and posts the task only when both
        // PlaybackInfo and mainHandler exist, so before init() neither the state nor any listener
        // changes.
        if (playbackInfo != null && mainHandler != null) {
            playbackInfo.setState(PlayerState.STARTED);
            mainHandler.post(new StartedTask(this));
        }
    }

    /**
     * Runs on the progress thread for each message with code 10; returning early when PlaybackInfo
     * is null ends the loop because no next tick is scheduled.
     */
    private void updateProgress() {

        if (playbackInfo == null)
            return;

        // After completion or release the player is not queried; instead the position is pinned to
        // the duration, for example 15000 ms for a 15 s clip, so the last report shows the end.
        if (playbackInfo.getState() == PlayerState.PLAYBACKCOMPLETED || playbackInfo.getState() == PlayerState.END) {
            playbackInfo.setPosition(playbackInfo.getDuration());
            // The position in ms reaches progressListener.onProgress through VolumeTask.
            postVolume(playbackInfo.getPosition());
        } else {
            // Reads the volatile field once, so the null check and the calls below use the same
            // instance even if release() clears the field meanwhile.
            MediaPlayer player = mediaPlayer;
            // Only these three states read the live position; in any other state no progress is
            // posted on this tick.
            if (player != null && (playbackInfo.getState() == PlayerState.STARTED || playbackInfo.getState() == PlayerState.PAUSED
                    || playbackInfo.getState() == PlayerState.STOPPED)) {
                try {
                    playbackInfo.setPosition(player.getCurrentPosition());
                    postVolume(playbackInfo.getPosition());
                } catch (IllegalStateException e) {
                    LogUtil.logDebug(TAG, "updateProgress(): Exception " + e.toString());
                }
            }
        }
        // Scheduled whichever branch ran, so ticks continue until cancelProgress(10) is called or
        // the thread stops.
        scheduleProgress(10, null, 500);
    }

    private void notifyStopped() {
        if (playbackInfo != null && mainHandler != null) {
            playbackInfo.setState(PlayerState.STOPPED);
            mainHandler.post(new StoppedTask(this));
        }
    }

    private void notifyCompleted() {
        if (playbackInfo != null && mainHandler != null) {
            playbackInfo.setState(PlayerState.PLAYBACKCOMPLETED);
            mainHandler.post(new CompletedTask(this));
        }
    }

    private boolean isFilePath(String path) {
        return path.startsWith("file://");
    }

    /**
     * Removes any pending message with the same code before sending, so at most one tick is
     * queued; does nothing before init() or after release() has cleared the thread.
     */
    private void scheduleProgress(int what, Object object, long delay) {
        if (handler != null && handlerThread != null && handlerThread.isAlive()) {
            handler.removeMessages(what);
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = object;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * The error keys passed here in this class are file_path_null, prepare_failed, error_unknown,
     * start_media_error and invalid_video_size.
     */
    private void notifyError(final String msg, final Throwable error) {
        if (playbackInfo != null && mainHandler != null) {
            playbackInfo.setState(PlayerState.ERROR);
            mainHandler.post(new ErrorTask(this, msg, error));
            LogUtil.logDebug(TAG, "notifyError: " + msg);
        }
    }

    private void notifyPrepared() {
        if (playbackInfo != null && mainHandler != null) {
            playbackInfo.setState(PlayerState.PREPARED);
            mainHandler.post(new PreparedTask(this));
        }
    }

    /**
     * Starts playback without checking the state, so callers choose when; a failed start() is only
     * logged, leaving the state unchanged and no listener told.
     */
    private void resumeMedia() {
        if (playbackInfo == null || mediaPlayer == null) {
            LogUtil.logDebug(TAG, "resumeMedia(): No media data or no media player.");
            return;
        }
        try {
            LogUtil.logDebug(TAG, "resumeMedia(): Current state = " + playbackInfo.getState());
            mediaPlayer.start();
            notifyStarted();
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "resumeMedia(): Exception " + e.toString());
        }
    }

    /**
     * pos is a millisecond position; nothing is posted before init().
     */
    private void postVolume(final int pos) {
        if (mainHandler == null)
            return;
        mainHandler.post(new VolumeTask(this, pos));
    }

    /**
     * A Surface is used as is, a TextureView is wrapped in a new Surface built from its
     * SurfaceTexture, and null or any other object detaches the video output.
     */
    private void applyDisplay(Object surface) {
        if (playbackInfo == null || mediaPlayer == null) {
            LogUtil.logDebug(TAG, "doSetDisplay(): No media data or no media player.");
            return;
        }
        try {
            LogUtil.logDebug(TAG, "doSetDisplay(): Current state = " + playbackInfo.getState());
            if (surface instanceof Surface)
                mediaPlayer.setSurface((Surface) surface);
            else if (surface instanceof TextureView) {
                Surface surface2 = new Surface(((TextureView) surface).getSurfaceTexture());
                mediaPlayer.setSurface(surface2);
                surface2.release();
            } else
                mediaPlayer.setSurface(null);
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "doSetDisplay(): Exception " + e.toString());
        }
    }

    /**
     * A null or empty path reports file_path_null and fails; any other string passes.
     */
    private boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            notifyError("file_path_null", null);
            return false;
        }
        if (isNetworkUrl(path) || isFilePath(path))
            return true;
        return true;
    }

    private void notifyPaused() {
        if (playbackInfo != null && mainHandler != null) {
            playbackInfo.setState(PlayerState.PAUSED);
            mainHandler.post(new PausedTask(this));
        }
    }

    private void notifyPreparing() {
        if (playbackInfo != null && mainHandler != null) {
            playbackInfo.setState(PlayerState.PREPARING);
            mainHandler.post(new PreparingTask(this));
        }
    }

    /**
     * Does nothing while a player exists, so repeated init() calls keep the current player and its
     * PlaybackInfo.
     */
    private void createPlayer() {
        if (mediaPlayer != null)
            return;
        LogUtil.logDebug(TAG, "doCreatePlayer()");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.reset();
        // A new PlaybackInfo comes with each new player, so state, path and position do not carry
        // over from a released one.
        playbackInfo = new PlaybackInfo();
        playbackInfo.reset();
    }

    /**
     * Begins async preparation only from STOPPED or INITIALIZED; any other state returns quietly.
     * PREPARING is reported before prepareAsync, and onPrepared later moves the state to PREPARED.
     */
    private void prepareMedia() {
        try {
            if (playbackInfo == null)
                return;
            if (playbackInfo.getState() != PlayerState.STOPPED
                    && playbackInfo.getState() != PlayerState.INITIALIZED)
                return;
            LogUtil.logDebug(TAG, "Initializing(): ");
            notifyPreparing();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // If prepareAsync throws, this replaces PREPARING with ERROR.
            notifyError("prepare_failed", e);
            LogUtil.logDebug(TAG, "Initializing(): Exception " + e.toString());
        }
    }

    /**
     * Loads a path only into an IDLE player whose stored path differs. For example, when
     * setDataSource(p) is called twice, the second call stops at the same-path check, and its
     * prepareMedia then returns because the state is already PREPARING or PREPARED.
     */
    private void setDataSourceInternal(String path, int pos) {
        path = SourceManager.resolvePath(path);
        LogUtil.logDebug(TAG, "setDataSource(): " + pos + ", " + path);
        if (!isValidPath(path))
            return;
        if (mediaPlayer == null || playbackInfo == null) {
            LogUtil.logDebug(TAG, "setDataSource(): No player.");
            return;
        }
        if (TextUtils.equals(playbackInfo.getPath(), path)) {
            LogUtil.logDebug(TAG, "setDataSource(): This url has been already prepared");
            return;
        }
        if (playbackInfo.getState() != PlayerState.IDLE) {
            LogUtil.logDebug(TAG, "setDataSource(): CurrentState not IDLE");
            return;
        }
        try {
            LogUtil.logDebug(TAG, "setDataSource(): Current state = " + playbackInfo.getState());
            // Path and offset are stored before setDataSource, so if that call throws they stay
            // set while the state becomes ERROR, and restart() reads this path to retry.
            playbackInfo.setPath(path);
            playbackInfo.setPosition(pos);
            mediaPlayer.setDataSource(path);
            // INITIALIZED is set without posting a task, so no listener hears of this step.
            playbackInfo.setState(PlayerState.INITIALIZED);
        } catch (Exception e) {
            notifyError("prepare_failed", e);
            LogUtil.logDebug(TAG, "setDataSource(): Exception " + e.toString());
        }
    }

    private boolean isNetworkUrl(String path) {
        return path.startsWith("http://") || path.startsWith("https://") || path.startsWith("rtmp://");
    }

    private void cancelProgress(int what) {
        if (handler != null && handlerThread != null && handlerThread.isAlive())
            handler.removeMessages(what);
    }

    @Override
    public void init() {
        // Rebuilds both handlers only when the thread is missing or dead or a handler is null,
        // quitting any old thread first; otherwise repeated calls reuse them.
        if (handlerThread == null || !handlerThread.isAlive() || handler == null || mainHandler == null) {
            if (handlerThread != null) {
                handlerThread.quit();
            }
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new ProgressHandler(handlerThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
        }

        createPlayer();
    }

    /**
     * Pauses only from STARTED. In states before playback it clears the looping flag instead, so a
     * pending prepare ends in PREPARED without starting.
     */
    @Override
    public void pausePlay() {
        if (playbackInfo == null || mediaPlayer == null) {
            LogUtil.logDebug(TAG, "pausePlay(): No media data or no media player.");
            return;
        }
        if (playbackInfo.getState() == PlayerState.PAUSED) {
            LogUtil.logDebug(TAG, "pausePlay(): No action, mCurrentState = PAUSED");
            return;
        }
        if (playbackInfo.getState() == PlayerState.STARTED) {
            try {
                LogUtil.logDebug(TAG, "pausePlay(): Current state = " + playbackInfo.getState());
                mediaPlayer.pause();
                notifyPaused();
            } catch (Exception e) {
                LogUtil.logDebug(TAG, "pausePlay(): Exception " + e.toString());
            }
        } else {
            playbackInfo.setLooping(false);
            LogUtil.logDebug(TAG, "pausePlay(): Haven't started, stop autoplay");
        }
    }

    /**
     * Stops rather than pauses the MediaPlayer, and only from PREPARED, STARTED, PAUSED or
     * PLAYBACKCOMPLETED; playing again needs a new prepare, which resume() does for STOPPED.
     */
    @Override
    public void pause() {
        if (playbackInfo == null || mediaPlayer == null) {
            LogUtil.logDebug(TAG, "stopPlay(): No media data or no media player.");
            return;
        }
        LogUtil.logDebug(TAG, "stopPlay(): Current state = " + playbackInfo.getState());
        if (playbackInfo.getState() != PlayerState.PREPARED && playbackInfo.getState() != PlayerState.STARTED
                && playbackInfo.getState() != PlayerState.PAUSED
                && playbackInfo.getState() != PlayerState.PLAYBACKCOMPLETED) {
            LogUtil.logDebug(TAG, "stopPlay(): wrong states. Don't need stop");
            return;
        }
        try {
            // Ticks are cancelled only after stop() succeeds; if stop() throws, ticks keep running
            // and the state is unchanged.
            mediaPlayer.stop();
            cancelProgress(10);
            notifyStopped();
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "stopPlay(): Exception " + e.toString());
        }
    }

    /**
     * Progress ticks are cancelled before the player is freed. The state becomes END and the
     * handler thread is quit. A later init() creates a new thread, player and PlaybackInfo.
     */
    @Override
    public void release() {
        // One try covers every step, so an exception in an earlier step skips the ones after it.
        try {
            cancelProgress(10);
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
            if (playbackInfo != null) {
                LogUtil.logDebug(TAG, "doReleasePlayer(): Current state = " + playbackInfo.getState());
                playbackInfo.setState(PlayerState.END);
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "doReleasePlayer(): Release occure exception " + e.toString());
        }
    }

    /**
     * True only in PLAYBACKCOMPLETED or END; isPlayingNow asks the MediaPlayer itself.
     */
    @Override
    public boolean isPlaying() {
        return playbackInfo != null && (playbackInfo.getState() == PlayerState.PLAYBACKCOMPLETED
                || playbackInfo.getState() == PlayerState.END);
    }

    @Override
    public boolean isPlayingNow() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Returns the duration recorded in onInfo, the only place in this class that sets it.
     */
    @Override
    public int getDuration() {
        return playbackInfo == null ? 0 : playbackInfo.getDuration();
    }

    /**
     * Asks the live player, unlike the position stored in PlaybackInfo, and returns 0 once
     * release() has cleared the player.
     */
    @Override
    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public void resume() {
        if (playbackInfo == null || mediaPlayer == null) {
            LogUtil.logDebug(TAG, "resumePlay(): No media data or no media player.");
            return;
        }
        LogUtil.logDebug(TAG, "resumePlay(): Current state = " + playbackInfo.getState());
        // Setting looping first makes any prepare started below end with playback in onPrepared.
        playbackInfo.setLooping(true);
        switch (playbackInfo.getState()) {
            case ERROR:
                restart();
                return;
            case IDLE:
                setDataSource(playbackInfo.getPath()); // set lại path -> init
                return;
            // Calls the prepared callback directly; with looping now set, it seeks to any stored
            // position and starts.
            case PREPARED:
                if (!mediaPlayer.isPlaying())
                    onPrepared(mediaPlayer);
                return;
            // A STARTED player that is not actually playing falls through to resumeMedia, as
            // PAUSED does; one already playing is left alone.
            case STARTED:
                if (!mediaPlayer.isPlaying()) {
                    break;
                }
                LogUtil.logDebug(TAG, "resumePlay(): Do nothing as invalid state = " + playbackInfo.getState());
                return;
            case PAUSED:
                break;
            case STOPPED:
                // Resetting the position to 0 makes onPrepared skip the seek, so playback begins
                // at the start.
                playbackInfo.setPosition(0);
                prepareMedia();
                return;
            case PLAYBACKCOMPLETED:
                // pause() stops the player and sets STOPPED, and that state lets prepareMedia pass
                // its state check.
                pause(); // cancel progress task
                playbackInfo.setPosition(0);
                prepareMedia();
                return;
            default:
                LogUtil.logDebug(TAG, "resumePlay(): Do nothing as invalid state = " + playbackInfo.getState());
                return;
        }
        resumeMedia();
    }

    /**
     * Maps 0 to 100 onto MediaPlayer's 0.0 to 1.0 on both channels, clamping values out of range:
     * 50 gives 0.5f, 150 gives 1.0f and -5 gives 0.0f.
     */
    @Override
    public void setVolume(int vol) {
        if (mediaPlayer == null)
            return;
        LogUtil.logDebug(TAG, "setVolume(): Current volume = " + vol);
        if (vol < 0)
            vol = 0;
        vol = Math.min(vol, 100);
        float volume = vol * 0.01f;
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setLooping(boolean looping) {
        if (playbackInfo != null)
            playbackInfo.setLooping(looping);
    }

    /**
     * Stores the target before seeking, so the stored position matches the request even when the
     * player rejects the seek, which is only logged.
     */
    public void seekTo(int msec) {
        if (playbackInfo == null || mediaPlayer == null) {
            LogUtil.logDebug(TAG, "seekTo(): No media data or no player.");
            return;
        }
        LogUtil.logDebug(TAG, "seekTo(): Current state = " + playbackInfo.getState());
        try {
            playbackInfo.setPosition(msec);
            mediaPlayer.seekTo(msec);
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "seekTo(): Exception " + e.toString());
        }
    }

    /**
     * Recovers by state: ERROR, END or IDLE reload the stored path; STOPPED prepares again from 0;
     * PAUSED or PLAYBACKCOMPLETED seek to 0 and start directly. Other states do nothing.
     */
    public void restart() {
        if (playbackInfo == null || mediaPlayer == null) {
            LogUtil.logDebug(TAG, "reStart(): No media data or no media player.");
            return;
        }
        LogUtil.logDebug(TAG, "reStart(): Current state = " + playbackInfo.getState());
        if (playbackInfo.getState() == PlayerState.ERROR || playbackInfo.getState() == PlayerState.END
                || playbackInfo.getState() == PlayerState.IDLE) {
            playbackInfo.setLooping(true);
            String path = playbackInfo.getPath();
            mediaPlayer.reset();
            // Clearing the path and forcing IDLE lets setDataSourceInternal pass both its
            // same-path and IDLE checks, so the same path loads again.
            playbackInfo.setPath(null);
            playbackInfo.setState(PlayerState.IDLE);
            setDataSource(path);
            return;
        }
        if (playbackInfo.getState() == PlayerState.STOPPED) {
            playbackInfo.setLooping(true);
            seekTo(0);
            prepareMedia();
            return;
        }
        if (playbackInfo.getState() == PlayerState.PAUSED
                || playbackInfo.getState() == PlayerState.PLAYBACKCOMPLETED) {
            seekTo(0);
            resumeMedia();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mediaPlayer == null || playbackInfo == null || mainHandler == null)
            return;
        // Buffer percent is forwarded only while STARTED.
        if (playbackInfo.getState() == PlayerState.STARTED)
            mainHandler.post(new BufferingTask(this, percent));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After PLAYBACKCOMPLETED is set, the progress loop pins the position to the duration.
        notifyCompleted();
    }

    /**
     * Reports the error first, then resets the player. Returning true tells MediaPlayer the error
     * was handled, so it does not call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) { // đang bắt lỗi
        // The ERROR state set here is what lets resume() and restart() later reload the stored
        // path.
        notifyError("error_unknown", null);
        LogUtil.logDebug(TAG, "onError(): Exception what = " + what + " extra = " + extra);
        if (mp != null)
            mp.reset();
        cancelProgress(10);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Acts only on the first-frame-rendered event; returning false leaves every other info
        // code unhandled.
        if (mp == null || playbackInfo == null
                || what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
            return false;

        // Keeps the larger of the stored and reported durations, so stored 0 and player 15000 give
        // 15000, and a smaller later report cannot shrink it.
        playbackInfo.setDuration(Math.max(playbackInfo.getDuration(), mp.getDuration()));
        mainHandler.post(new RenderStartTask(this));
        // A delay of 0 starts the progress loop at the first rendered frame.
        scheduleProgress(10, null, 0);
        return true;
    }

    /**
     * Seeks to the stored offset if it is non-zero, then starts only when looping is set. For
     * example, setDataSource2(path, 3000) seeks to 3000 ms after prepare.
     */
    @Override
    public void onPrepared(MediaPlayer mp) { // chạy vào mediaplayer khi init thành công
        try {
            LogUtil.logDebug(TAG, "onPrepared");
            notifyPrepared();
            boolean needSeek = playbackInfo.getPosition() != 0;
            if (needSeek)
                mediaPlayer.seekTo(playbackInfo.getPosition());
            if (playbackInfo.isLooping())
                resumeMedia();
        } catch (Exception e) {
            notifyError("start_media_error", e);
            LogUtil.logDebug(TAG, "onPrepared(): Exception " + e.toString());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // A zero width or height is treated as unplayable: the player is reset and
        // invalid_video_size is reported; otherwise the size goes to the main looper in a
        // DeferredCallback.
        if (width == 0 || height == 0) {
            if (mediaPlayer != null)
                mediaPlayer.reset();
            notifyError("invalid_video_size", null);
            return;
        }
        mainHandler.post(new DeferredCallback(this, width, height));
    }

    /**
     * Same as setDataSource2 with offset 0, so onPrepared does no seek.
     */
    public void setDataSource(String path) {
        setDataSource2(path, 0);
    }

    @Override
    public void setSizeListener(SizeListener sizeListener) {
        this.adListener = sizeListener;
    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {
        this.listener = errorListener;
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setDisplay(final TextureView view) {
        applyDisplay(view);
    }

    @Override
    public void setDataSource2(String path, int offset) {
        // Loading and preparing run back to back; if loading returned early, the state check in
        // prepareMedia decides whether anything happens.
        setDataSourceInternal(path, offset);
        prepareMedia();
    }

    /**
     * Runs on handlerThread, and 10 is the only message code it acts on, so updateProgress runs on
     * this thread rather than the main thread.
     */
    class ProgressHandler extends Handler {

        public ProgressHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                updateProgress();
            }
        }
    }
}
