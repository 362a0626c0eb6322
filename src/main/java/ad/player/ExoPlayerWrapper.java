/*
 * Adapts one ExoPlayer to the PlayerListener interface. The owner calls init first, which creates
 * a background HandlerThread, a main-thread Handler and the player; setDataSource and the playback
 * controls then act on that player. ExoPlayer state, error and video-size callbacks arrive here
 * and become listener calls posted to the main looper. When the player reaches the ready state, a
 * position message starts on the background thread; each tick posts a progress report to the main
 * thread and re-queues itself every 500 ms. The controls, the callbacks and the position loop
 * share the player reference, the last URL and the autoplay flag.
 */
package ad.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import logging.LogUtil;

import ad.source.SourceManager;

import ad.sdk.PlayerListener;

/**
 * Wraps one ExoPlayer and receives its callbacks. It reports state, errors, buffering, duration,
 * size and position to the PlayerListener callbacks, always on the main thread.
 */
public class ExoPlayerWrapper implements Player.Listener, PlayerListener{

    /**
     * Last URL accepted by setDataSource2, after path resolution; restartPlayback feeds it back in
     * to reload the same media.
     */
    private String mediaUrl;
    private static String TAG = "Ad.ExoPlayerWrapper";
    private PlayerListener.SizeListener sizeListener;
    private PlayerListener.ErrorListener listener;
    private PlayerListener.ProgressListener progressListener;

    /**
     * Background thread whose looper runs PositionHandler; init recreates it only when it is
     * missing or no longer alive.
     */
    private HandlerThread handlerThread;
    private boolean buffering;

    /**
     * Autoplay flag: setDataSource2 calls play only when it is true, and reaching the ready state
     * reports onStarted only when it is true. resume and restartPlayback set it to true, and
     * setLooping writes it directly.
     */
    private boolean playWhenReady;
    /**
     * Handler on the main looper that carries every listener notification. A null value means init
     * has not run, and the post helpers return without reporting.
     */
    private Handler mainHandler;
    private PositionHandler positionHandler;
    private ExoPlayer player;
    private Context context;

    public ExoPlayerWrapper(Context context){
        // Keeping the application context rather than the caller's context means the player built
        // in init does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setSizeListener(PlayerListener.SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    public void setErrorListener(PlayerListener.ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void setProgressListener(PlayerListener.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Reloads mediaUrl with autoplay forced on, and setDataSource starts again at position 0.
     * Without a player it only logs.
     */
    public void restartPlayback() {
        if (player == null) {
            LogUtil.logDebug(TAG, "reStart(): No media data or no media player.");
            return;
        }
        playWhenReady = true;
        // mediaUrl goes through SourceManager.resolvePath a second time here, because
        // setDataSource2 resolves whatever it is given.
        setDataSource(mediaUrl);
    }


    /**
     * Always starts from offset 0; setDataSource2 is the form that takes an offset.
     */
    public void setDataSource(String path) {
        setDataSource2(path, 0);
    }

    @Override

    public void onPlayerError(PlaybackException exception) {
        // Error code 1002 reloads the last accepted URL from the start with autoplay on. Any other
        // code reports the error and releases the player, so every later call sees no player until
        // init builds a new one.
        if (exception.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            restartPlayback();
        }
        else {
            String error = exception.getMessage();
            notifyError(error,exception);

            if (player != null) {
                player.release();
                player = null;
            }
        }
        LogUtil.logDebug(TAG, "onError(): Exception = " + exception);
        // Runs on both branches, so the position loop stops after any error; a successful reload
        // restarts it when the player becomes ready again.
        cancelMessages(MSG_UPDATE_POS);
    }


    @Override
    public void pausePlay() {
        if (player == null) {
            LogUtil.logDebug(TAG, "resumePlay(): No media player.");
            return;
        }
        LogUtil.logDebug(TAG, "pausePlay():");
        // Only pauses the player. The position loop keeps running, so progress reports continue
        // with an unchanged position while paused.
        player.pause();
        postPaused();
    }

    @Override
    public void pause() {
        if (player == null) {
            LogUtil.logDebug(TAG, "stopPlay(): No player.");
            return;
        }

        LogUtil.logDebug(TAG, "stopPlay(): ");
        // Stopping is reported to the listener as onStopped.
        try {
            // cancelMessages follows stop so the position loop stops ticking. A failure in any of
            // these three steps is logged, and the listener then gets no onStopped.
            player.stop();
            cancelMessages(MSG_UPDATE_POS);
            postStopped();
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "stopPlay(): Exception " + e.toString());
        }
    }
    @Override
    public void resume() {
        if (player == null) {
            LogUtil.logDebug(TAG, "resumePlay(): No media player.");
            return;
        }
        LogUtil.logDebug(TAG, "resumePlay():");

        // The flag is stored as well as applied, so a later setDataSource or restartPlayback also
        // autoplays.
        playWhenReady = true;
        player.setPlayWhenReady(playWhenReady);
    }



    @Override
    public void release() {
        // The handler thread stays alive after release, so a later init can reuse it.
        try {
            // Pending position ticks are removed first. A tick that still runs afterwards finds
            // player null in scheduleReportPosition and stops re-queueing.
            cancelMessages(MSG_UPDATE_POS);
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "doReleasePlayer(): Release occure exception " + e.toString());
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (player == null || mainHandler == null) {
            return;
        }
        // The integers are Player.STATE_BUFFERING, STATE_READY and STATE_ENDED; STATE_IDLE (1)
        // matches no case and produces no notification.
        switch (playbackState) {
            // buffering
            case 2:
                buffering = false;
                mainHandler.post(()->{ notifyBuffering();});
                break;
            // ready
            case 3:
                buffering = false;
                mainHandler.post(()->{notifyDuration();});
                // The main thread sees onDuration, then onPrepared, then onStarted when autoplay
                // is on, because all three are posted in that order to the same handler.
                postReady();
                // as MediaPlayerWrapper after its prepare: an autoplaying player reports the start
                if (playWhenReady) {
                    postStarted();
                }
                // A delay of 0 starts the position loop at once. Each tick then re-arms itself
                // every MSG_UPDATE_POS_DELAY ms until pause(), an error or release cancels
                // it.
                sendMessage(MSG_UPDATE_POS, null, 0);
                break;
            // ended
            case 4:
                // The end of the media is reported as onCompleted. The position loop is not
                // cancelled here, so progress ticks continue at the final position.
                postStop();
                buffering = true;
                break;
        }
    }


    /**
     * @param fileName 视频文件路径
     */
    @Override
    public void setDataSource2(final String fileName, final int seekToMS) {
        // The raw path is resolved by SourceManager before any check, and the resolved form is
        // what gets stored and played.
        String url = SourceManager.resolvePath(fileName);
        LogUtil.logDebug(TAG, "startPlay(): " + seekToMS + ", " + url);

        // An empty resolved URL is reported as file_path_null and stops here. This check comes
        // before the player check, so the error is reported even when no player exists, provided
        // init has created mainHandler.
        if (!checkDataSource(url)) {
            return;
        }

        if (player == null) {
            LogUtil.logDebug(TAG, "setDataSource(): No player.");
            return;
        }

        // Stored only after both checks pass, so a rejected path leaves the previous URL in place
        // for restartPlayback.
        mediaUrl = url;
        try {
            MediaItem mediaItem = MediaItem.fromUri(mediaUrl);
            player.setMediaItem(mediaItem);

            LogUtil.logDebug(TAG, "prepare");
            // prepare is called on every load, and the ready state it leads to restarts the
            // position loop through onPlaybackStateChanged.
            player.prepare();

            LogUtil.logDebug(TAG, "start play");
            // When playWhenReady is false the item is only prepared. Playback waits for
            // resume.
            if (playWhenReady) {
                player.play();
            }


        } catch (Exception e) {
            // Exceptions from building the item, setMediaItem, prepare or play are reported as
            // prepare_failed, and the player is kept.
            notifyError("prepare_failed", e);
            LogUtil.logDebug(TAG, "setDataSource(): Exception " + e.toString());
        }
    }

    /**
     * The callbacks from here on that have no handling of their own forward their arguments
     * unchanged to the Player.Listener defaults.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onEvents(Player eventPlayer, Player.Events events) {
        Player.Listener.super.onEvents(eventPlayer, events);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException exception) {
        Player.Listener.super.onPlayerErrorChanged(exception);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }


    @Override
    public void onPlaylistMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onPlaylistMetadataChanged(metadata);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public int getDuration() {
        // Milliseconds from the player narrowed to int; 0 when there is no player.
        return player != null ? (int) player.getDuration():0;
    }

    @Override
    public void setVolume(int volume) {
        if (player == null) {
            return;
        }

        LogUtil.logDebug(TAG, "setVolume(): Current volume = " + volume);

        // The level is clamped to 0..100 and scaled to the player's 0.0..1.0 range: 150 becomes
        // 100 and then 1.0, -5 becomes 0 and then 0.0, and 37 becomes 0.37.
        float realVolume = 0;
        if (volume < 0) {
            volume = 0;
        }
        realVolume = Math.min(volume, 100);
        realVolume = realVolume * 0.01f;

        player.setVolume(realVolume);
    }


    @Override
    public void setLooping(boolean ready) {
        this.playWhenReady = ready;
    }

    @Override
    public int getCurrentPosition(){
        // Milliseconds narrowed to int, or 0 without a player. The position loop reads the player
        // directly instead of calling this.
        return (player != null) ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onCues(List<Cue> list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public boolean isPlaying() {
        return buffering;
    }

    @Override
    public boolean isPlayingNow() {
        // Asks the player itself, unlike isPlaying, which returns the flag kept by
        // onPlaybackStateChanged.
        return player != null && player.isPlaying();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes value) {
        Player.Listener.super.onAudioAttributesChanged(value);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onMediaMetadataChanged(metadata);
    }

    /**
     * The deprecated callbacks forward to their defaults too.
     */


    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }
    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }



    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onSeekBackIncrementChanged(long value) {
        Player.Listener.super.onSeekBackIncrementChanged(value);
    }



    @Override
    public void onSeekForwardIncrementChanged(long number) {
        Player.Listener.super.onSeekForwardIncrementChanged(number);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        LogUtil.logDebug(TAG, "onVideoSizeChanged width = " + videoSize.width
                + " height = " + videoSize.height);
        // A zero width or height releases the player before the error is posted. notifyError still
        // works because release leaves mainHandler in place.
        if (videoSize.width == 0 || videoSize.height == 0) {
            release();
            notifyError("invalid_video_size", null);
        }
        else {
            // mainHandler is already set here, because init creates it before the player registers
            // this listener.
            mainHandler.post(()->{notifyVideoSizeChanged(videoSize);});
        }
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo info) {
        Player.Listener.super.onDeviceInfoChanged(info);
    }


    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long value) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(value);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }


    private boolean checkDataSource(String url) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(url)) {
            notifyError("file_path_null", null);
            return false;
        }

        if (isNetworkUrl(url)) {
        } else if (isFileUrl(url)) {
        }
        return true;
    }

    private boolean isNetworkUrl(String url) {
        // Case-sensitive prefix checks on the scheme.
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://");
    }

    private boolean isFileUrl(String url) {
        return url.startsWith("file://");
    }

    private void notifyError(String e, Throwable error) {
        // Errors are dropped before init has made mainHandler. Otherwise listeners receive
        // them on the main thread.
        if (mainHandler == null) {
            return;
        }
        // The lambda captures the error string and throwable, which are delivered in posting order
        // after any notifications already queued.
        mainHandler.post(()->{dispatchError(e, error);});

        LogUtil.logDebug(TAG, "notifyError: " + e);
    }

    /**
     * The notify helpers below run on the main thread through mainHandler and skip silently when
     * the matching listener is unset.
     */
    private void notifyStopped() {
        if (listener != null) {
            listener.onStopped();
        }
    }


    private void notifyReady() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    private void notifyPaused(){
        if (listener != null){
            listener.onPaused();
        }
    }

    private void notifyStop(){
        if (listener != null) {
            listener.onCompleted();
        }
    }

    private void notifyBuffering() {
        if (progressListener != null && player != null) {
            // The buffered percentage is read when the posted task runs, not when buffering began.
            // The task does nothing if the player was released in between.
            progressListener.onBuffer(player.getBufferedPercentage());
        }
    }

    private void notifyDuration(){
        if (progressListener != null) {
            // getDuration is read when the task runs on the main thread, after the player reported
            // ready.
            progressListener.onDuration(getDuration());
        }
    }


    private void dispatchError(String e, Throwable error){
        if (listener != null) {
            listener.onError(e, error);
        }
    }

    private void notifyPosition(int pos) {
        if (progressListener != null) {
            progressListener.onProgress(pos);
        }
    }

    /**
     * Runs on the background thread for each MSG_UPDATE_POS. With no player or no mainHandler it
     * neither reports nor re-queues, which ends the loop.
     */
    private void scheduleReportPosition(){
        if (player != null && mainHandler != null){
            mainHandler.post(()->{reportPosition();});
            // Re-queues the next tick 500 ms later, and sendMessage removes any pending tick
            // first, so only one tick is queued at a time. From ready at t=0, reports follow at
            // about 0, 500 and 1000 ms.
            sendMessage(MSG_UPDATE_POS, null, MSG_UPDATE_POS_DELAY);
        }
    }

    private void reportPosition(){
        if(player != null) {
            // The position is read on the main thread inside the posted task, and the null check
            // covers a release between posting and running.
            int currPos = (int) player.getCurrentPosition();
            notifyPosition(currPos);
        }
    }

    private void notifyVideoSizeChanged(VideoSize videoSize){
        if (sizeListener != null) {
            int width = videoSize.width;
            int height = videoSize.height;
            // The video's width and height are passed for both pairs of arguments.
            sizeListener.onVideoSize(width, height, width, height);
        }
    }

    private void postReady(){
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(()-> { notifyReady();});
    }

    private void postStarted(){
        // No null check on mainHandler here, because its only caller, onPlaybackStateChanged, has
        // already returned when mainHandler is null.
        mainHandler.post(()-> {
            if (listener != null) {
                listener.onStarted();
            }
        });
    }

    private void postStop(){
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(()-> {notifyStop();});
    }

    private void postStopped(){
        if (mainHandler == null)
            return;
        mainHandler.post(()->{ notifyStopped();});
    }

    private void postPaused(){
        if (mainHandler == null)
            return;
        mainHandler.post(()->{notifyPaused();});
    }

    /**
     * Attaches the output target to the current player. Without a player the target is not stored,
     * so setDisplay must be called again after init.
     */
    private void applyDisplay(Object display) {
        if (player == null) {
            LogUtil.logDebug(TAG, "doSetDisplay(): No player.");
            return;
        }

        try {
            LogUtil.logDebug(TAG, "doSetDisplay():");

            if (display instanceof Surface) {
                player.setVideoSurface((Surface) display);
            }else if (display instanceof TextureView) {
                // Each call wraps the TextureView's current SurfaceTexture in a new Surface. An
                // exception here is logged, and the previous surface stays attached.
                TextureView textureView = (TextureView)display;
                Surface surface = new Surface(textureView.getSurfaceTexture());
                player.setVideoSurface(surface);
            }else {
                // null and any other type detach video output from the player.
                player.clearVideoSurface();
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "doSetDisplay(): Exception " + e.toString());
        }
    }

    /**
     * Message code for position ticks and the only code PositionHandler acts on.
     */
    private static final int MSG_UPDATE_POS = 10;
    private static final int MSG_UPDATE_POS_DELAY = 500;//500ms

    private void sendMessage(int what, Object data, long delay){
        // This is a silent no-op before init or after the handler thread dies.
        if(positionHandler == null || handlerThread == null || !handlerThread.isAlive())
            return;

        // Removing pending messages of the same code first means a new send replaces a queued one
        // rather than adding to it.
        positionHandler.removeMessages(what);
        Message message = positionHandler.obtainMessage();
        message.what = what;
        message.obj = data;
        positionHandler.sendMessageDelayed(message, delay);
    }
    private void cancelMessages(int what){
        // Same guard as sendMessage: before init, or after the thread stops, there is nothing
        // queued to remove.
        if(positionHandler == null || handlerThread == null || !handlerThread.isAlive())
            return;

        positionHandler.removeMessages(what);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);

    }@Override
    public void setDisplay(TextureView display) {
        applyDisplay(display);

    }

    @Override
    public void init() {

        // The thread and both handlers are rebuilt together if any one is missing or the thread
        // has died, so the position handler always sits on a live looper. An old thread is quit
        // first, which drops any ticks queued on it.
        boolean incompleteInit = (handlerThread == null || !handlerThread.isAlive() || positionHandler == null || mainHandler == null);
        if (incompleteInit) {
            if (handlerThread != null) {
                handlerThread.quit();
            }

            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            positionHandler = new PositionHandler(handlerThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Calling this again is harmless: an existing player is kept. After release a new
        // player reuses the running handler thread.
        if (player != null) {
            return;
        }

        LogUtil.logDebug(TAG, "doCreatePlayer()");
        // The builder ties the player to the calling thread's looper, or to the main looper when
        // that thread has none, and ExoPlayer delivers listener callbacks there.
        player =  new ExoPlayer.Builder(context).build();
        // Repeat is off, so the media plays once and its end reaches STATE_ENDED, which reports
        // onCompleted.
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        player.addListener(this);

        // EventLogger writes player events to logcat for debugging and does not change playback.
        player.addAnalyticsListener(new EventLogger());
    }



    /**
     * An inner class, so each instance reaches the wrapper's player and handlers; it runs on
     * handlerThread's looper.
     */
    class PositionHandler extends Handler {

        public PositionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            switch(msg.what) {
                case MSG_UPDATE_POS:
                    scheduleReportPosition();
                    break;
            }
        }
    }


}
