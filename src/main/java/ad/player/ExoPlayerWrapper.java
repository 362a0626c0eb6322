package ad.player;

import Cc.t_2;

import Cc.w_2;

import Hc.s_2;

import Wb.Ab_2;
import Wb.Mb_2;
import Wb.Oa_2;
import Wb.Sb_2;
import Wb.Tb_2;
import Wb.hb_2;
import Wb.jb_2;
import Wb.ub_2;
import Wb.wb_2;
import Wb.yb_2;
import Wb.zb_2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import logging.LogUtil;

import oc.Aa_2;

import ad.source.SourceManager;

import ad.sdk.PlayerListener;

/**
 * Wraps one Mb_2 player and receives its callbacks. It reports state, errors, buffering, duration,
 * size and position to the PlayerListener callbacks, always on the main thread.
 */
public class ExoPlayerWrapper implements yb_2.g_2, PlayerListener{

    private String mediaUrl;
    private static String TAG = "Ad.ExoPlayerWrapper";
    private PlayerListener.SizeListener sizeListener;
    private PlayerListener.ErrorListener listener;
    private PlayerListener.ProgressListener progressListener;

    private HandlerThread handlerThread;
    private boolean buffering;

    private boolean playWhenReady;
    private Handler mainHandler;
    private PositionHandler positionHandler;
    private Mb_2 player;
    private Context context;

    public ExoPlayerWrapper(Context context){
        // Keeps the application context rather than the one passed in.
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

    public void restartPlayback() {
        if (player == null) {
            LogUtil.logDebug(TAG, "reStart(): No media data or no media player.");
            return;
        }
        // Restarting always autoplays, even if playWhenReady was false.
        playWhenReady = true;
        setDataSource(mediaUrl);
    }


    public void setDataSource(String path) {
        setDataSource2(path, 0);
    }

    @Override

    public void b(ub_2 exception) {
        // Error code 1002 reloads the last accepted URL from the start with autoplay on. Any other
        // code reports the error and drops the player reference without releasing it, so every
        // later call sees no player until createPlayer builds a new one.
        if (exception.errorCode == 1002) {
            restartPlayback();
        }
        else {
            String error = exception.getMessage();
            notifyError(error,exception);

            if (player != null) {
                player = null;
            }
        }
        LogUtil.logDebug(TAG, "onError(): Exception = " + exception);
        // Runs on both paths, so no position update stays pending after an error.
        cancelMessages(MSG_UPDATE_POS);
    }


    @Override
    public void pausePlay() {
        if (player == null) {
            LogUtil.logDebug(TAG, "resumePlay(): No media player.");
            return;
        }
        LogUtil.logDebug(TAG, "pausePlay():");
        // playWhenReady is left unchanged, so a later restart still autoplays.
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
        // Stopping is reported to the listener as onPrepared2, not as a stop or pause.
        try {
            player.stop();
            cancelMessages(MSG_UPDATE_POS);
            postPrepared();
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "stopPlay(): Exception " + e.toString());
        }
    }
    @Override
    public void resumePlay() {
        if (player == null) {
            LogUtil.logDebug(TAG, "resumePlay(): No media player.");
            return;
        }
        LogUtil.logDebug(TAG, "resumePlay():");

        playWhenReady = true;
        player.setPlayWhenReady(playWhenReady);
    }



    @Override
    public void releasePlayer() {
        // The handler thread stays alive after release, so a later createPlayer can reuse it.
        try {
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
    public void ba(int playbackState) {
        if (player == null || mainHandler == null) {
            return;
        }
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
                postReady();
                // A delay of 0 starts the position loop at once. Each tick then re-arms itself
                // every MSG_UPDATE_POS_DELAY ms until pause(), an error or releasePlayer cancels
                // it.
                sendMessage(MSG_UPDATE_POS, null, 0);
                break;
            // ended
            case 4:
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
        // seekToMS is logged here, and position 0 is what setDataSource passes.
        String url = SourceManager.resolveUrl(fileName);
        LogUtil.logDebug(TAG, "startPlay(): " + seekToMS + ", " + url);

        if (!checkDataSource(url)) {
            return;
        }

        if (player == null) {
            LogUtil.logDebug(TAG, "setDataSource(): No player.");
            return;
        }

        // mediaUrl is stored only after the URL passes the checks and a player exists, so
        // restartPlayback always replays the last accepted URL.
        mediaUrl = url;
        try {
            hb_2 mediaItem = hb_2.rg(mediaUrl);
            player.d(mediaItem);

            LogUtil.logDebug(TAG, "prepare");
            player.prepare();

            LogUtil.logDebug(TAG, "start play");
            // When playWhenReady is false the item is only prepared. Playback waits for
            // resumePlay.
            if (playWhenReady) {
                player.play();
            }


        } catch (Exception e) {
            notifyError("prepare_failed", e);
            LogUtil.logDebug(TAG, "setDataSource(): Exception " + e.toString());
        }
    }

    /**
     * The callbacks from here on that have no handling of their own forward their arguments
     * unchanged to Ab_2.
     */
    @Override
    public void c(wb_2 parameters) {
        Ab_2.a(this, parameters);
    }

    @Override
    public void a(yb_2 eventPlayer, yb_2.f_2 events) {
        Ab_2.a(this, eventPlayer, events);
    }

    @Override
    public void W(int reason) {
        Ab_2.c(this, reason);
    }

    @Override
    public void a(@Nullable ub_2 exception) {
        Ab_2.b(this, exception);
    }

    @Override
    public void a(Tb_2 tracks) {
        Ab_2.a(this, tracks);
    }

    @Override
    public void G(boolean isLoading) {
        Ab_2.d(this, isLoading);
    }

    @Override
    public void C(int playbackState) {
        Ab_2.a(this, playbackState);
    }

    @Override
    public void C(boolean playWhenReady) {
        Ab_2.b(this, playWhenReady);
    }


    @Override
    public void c(jb_2 metadata) {
        Ab_2.b(this, metadata);
    }

    @Override
    public void c(int state, boolean ended) {
        Ab_2.a(this, state, ended);
    }

    @Override
    public void J(boolean isLoading) {
        Ab_2.a(this, isLoading);
    }

    @Override
    public int getDuration() {
        // The long duration is narrowed to int. The result is 0 when there is no player.
        return player != null ? (int) player.getDuration():0;
    }

    @Override
    public void setVolume(int volume) {
        if (player == null) {
            return;
        }

        LogUtil.logDebug(TAG, "setVolume(): Current volume = " + volume);

        float realVolume = 0;
        // Clamps to 0..100 and then scales to 0..1. For example, 40 becomes 0.4, 150 becomes 1.0
        // and -5 becomes 0.
        if (volume < 0) {
            volume = 0;
        }
        realVolume = Math.min(volume, 100);
        realVolume = realVolume * 0.01f;

        player.setVolume(realVolume);
    }


    @Override
    public void setPlayWhenReady(boolean ready) {
        this.playWhenReady = ready;
    }

    @Override
    public int getCurrentPosition(){
        return (player != null) ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void onRenderedFirstFrame() {
        Ab_2.c(this);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Ab_2.a(this, volume);
    }

    @Override
    public void onCues(List<sc.c_2> list) {
        Ab_2.a(this, list);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Ab_2.d(this, repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Ab_2.c(this, shuffleModeEnabled);
    }

    @Override
    public boolean isPlaying() {
        return buffering;
    }

    @Override
    public boolean isPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void a(Sb_2 timeline, int reason) {
        Ab_2.a(this,timeline, reason);
    }

    @Override
    public void a(@Nullable hb_2 mediaItem, int reason) {
        Ab_2.a(this, mediaItem, reason);
    }

    @Override
    public void b(Yb.t_2 value) {
        Ab_2.a(this, value);
    }

    @Override
    public void a(jb_2 metadata) {
        Ab_2.a(this, metadata);
    }

    /**
     * The deprecated callbacks forward to zb_2 instead.
     */
    @Override
    @Deprecated
    public void a(Aa_2 trackGroups, t_2 trackSelections) {
        zb_2.a(this, trackGroups, trackSelections);
    }


    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        zb_2.b(this, playWhenReady, playbackState);
    }
    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {
        zb_2.c(this, isLoading);
    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {
        zb_2.c(this, reason);
    }

    @Override
    @Deprecated
    public void onSeekProcessed() {
        zb_2.i(this);
    }


    @Override
    public void b(w_2 parameters) {
        zb_2.a(this, parameters);
    }

    @Override
    public void y(long value) {
        Ab_2.a(this, value);
    }



    @Override
    public void t(long number) {
        Ab_2.b(this, number);
    }

    @Override
    public void a(Metadata metadata) {
        Ab_2.a(this, metadata);
    }

    @Override
    public void a(VideoSize videoSize) {
        LogUtil.logDebug(TAG, "onVideoSizeChanged width = " + videoSize.width
                + " height = " + videoSize.height);
        // A zero width or height releases the player and reports "invalid_video_size" instead of
        // forwarding the size.
        if (videoSize.width == 0 || videoSize.height == 0) {
            releasePlayer();
            notifyError("invalid_video_size", null);
        }
        else {
            mainHandler.post(()->{notifyVideoSizeChanged(videoSize);});
        }
    }

    @Override
    public void a(Oa_2 info) {
        Ab_2.a(this, info);
    }


    @Override
    public void a(yb_2.k_2 oldPosition, yb_2.k_2 newPosition, int reason) {
        Ab_2.a(this, oldPosition, newPosition, reason);
    }

    @Override
    public void E(long value) {
        zb_2.a(this, value);
    }

    @Override
    public void a(yb_2.b_2 commands) {
        Ab_2.a(this, commands);
    }

    @Override
    public void x(int number, int index) {
        Ab_2.a(this, number, index);
    }


    /**
     * Any non-empty URL is accepted whatever its scheme. Null or empty reports "file_path_null".
     */
    private boolean checkDataSource(String url) {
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
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://");
    }

    private boolean isFileUrl(String url) {
        return url.startsWith("file://");
    }

    private void notifyError(String e, Throwable error) {
        // Errors are dropped before createPlayer has made mainHandler. Otherwise listeners receive
        // them on the main thread.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(()->{dispatchError(e, error);});

        LogUtil.logDebug(TAG, "notifyError: " + e);
    }

    private void notifyPrepared() {
        if (listener != null) {
            listener.onPrepared2();
        }
    }


    private void notifyReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    private void notifyPaused(){
        if (listener != null){
            listener.onPaused();
        }
    }

    private void notifyStop(){
        if (listener != null) {
            listener.onStop();
        }
    }

    private void notifyBuffering() {
        if (progressListener != null && player != null) {
            progressListener.onBuffer(player.getBufferedPercentage());
        }
    }

    private void notifyDuration(){
        if (progressListener != null) {
            progressListener.onDuration(getDuration());
        }
    }


    private void dispatchError(String e, Throwable error){
        if (listener != null) {
            listener.onError2(e, error);
        }
    }

    private void notifyPosition(int pos) {
        if (progressListener != null) {
            progressListener.onPosition(pos);
        }
    }

    /**
     * Runs on the handler thread. It hands the position read to the main thread and queues the
     * next tick 500 ms later.
     */
    private void scheduleReportPosition(){
        if (player != null && mainHandler != null){
            mainHandler.post(()->{reportPosition();});
            sendMessage(MSG_UPDATE_POS, null, MSG_UPDATE_POS_DELAY);
        }
    }

    private void reportPosition(){
        if(player != null) {
            int currPos = (int) player.getCurrentPosition();
            notifyPosition(currPos);
        }
    }

    private void notifyVideoSizeChanged(VideoSize videoSize){
        if (sizeListener != null) {
            int width = videoSize.width;
            int height = videoSize.height;
            // The same width and height are passed twice, for both argument pairs.
            sizeListener.onVideoSize(width, height, width, height);
        }
    }

    private void postReady(){
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(()-> { notifyReady();});
    }

    private void postStop(){
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(()-> {notifyStop();});
    }

    private void postPrepared(){
        if (mainHandler == null)
            return;
        mainHandler.post(()->{ notifyPrepared();});
    }

    private void postPaused(){
        if (mainHandler == null)
            return;
        mainHandler.post(()->{notifyPaused();});
    }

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
                TextureView textureView = (TextureView)display;
                // A new Surface is made from the TextureView's SurfaceTexture on every call. Any
                // other object, including null, clears the video surface.
                Surface surface = new Surface(textureView.getSurfaceTexture());
                player.setVideoSurface(surface);
            }else {
                player.clearVideoSurface();
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "doSetDisplay(): Exception " + e.toString());
        }
    }

    /**
     * MSG_UPDATE_POS_DELAY is the position reporting period, in milliseconds.
     */
    private static final int MSG_UPDATE_POS = 10;
    private static final int MSG_UPDATE_POS_DELAY = 500;//500ms

    private void sendMessage(int what, Object data, long delay){
        // This is a silent no-op before createPlayer or after the handler thread dies.
        if(positionHandler == null || handlerThread == null || !handlerThread.isAlive())
            return;

        // Any pending message with the same what is removed first, so at most one position tick is
        // queued.
        positionHandler.removeMessages(what);
        Message message = positionHandler.obtainMessage();
        message.what = what;
        message.obj = data;
        positionHandler.sendMessageDelayed(message, delay);
    }
    private void cancelMessages(int what){
        if(positionHandler == null || handlerThread == null || !handlerThread.isAlive())
            return;

        positionHandler.removeMessages(what);
    }

    @Override
    public void c(boolean flag, int value) {
        Ab_2.a(this, flag, value);

    }@Override
    public void setDisplay(TextureView display) {
        applyDisplay(display);

    }

    @Override
    public void createPlayer() {

        // The thread and handlers are rebuilt if any of them is missing or the thread has died,
        // and the old thread is quit first.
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

        // Calling this again is harmless: an existing player is kept. After releasePlayer a new
        // player reuses the running handler thread.
        if (player != null) {
            return;
        }

        LogUtil.logDebug(TAG, "doCreatePlayer()");
        player =  new Mb_2.a_2(context).build();
        player.setRepeatMode(0);
        // Registers this wrapper for callbacks. Without it no state, error or size events arrive.
        player.b(this);

        player.a(new s_2(null));
    }



    /**
     * This handler is bound to handlerThread's looper, so it only schedules work and never touches
     * listeners directly.
     */
    class PositionHandler extends Handler {

        public PositionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case MSG_UPDATE_POS:
                    scheduleReportPosition();
                    break;
            }
        }
    }


}
