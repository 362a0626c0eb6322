/*
 * Defines the contract for a video player backend and its listener types for playback events,
 * progress and video size. A caller sets the listeners, attaches a TextureView and a data source,
 * then controls playback with pause, resume and release.
 */
package ad.sdk;

import android.view.TextureView;

public interface PlayerListener {

    /**
     * Despite its name this interface carries every lifecycle callback, from preparing and
     * starting through pausing, stopping and completing, as well as onError, which passes a string
     * and a Throwable.
     */
    interface ErrorListener {

        void onStarted();

        void onPaused();

        void onPreparing();

        void onPrepared();

        void onStopped();

        void onCompleted();

        void onError(String what, Throwable exception);

    }

    interface ProgressListener {
        void onProgress(int currentPosition);

        void onDuration(int duration);

        void onBuffer(int percent);

    }

    interface SizeListener {
        void onVideoSize(int width, int height, int sarNum, int sarDen);

    }

    void init();

    void setDataSource2(String path, int position);

    void setDisplay(TextureView surfaceView);

    void pausePlay();

    void pause();

    void resume();

    void setLooping(boolean looping);

    void setVolume(int volume);

    int getDuration();

    int getCurrentPosition();

    void release();

    void setSizeListener(SizeListener sizeListener);

    void setErrorListener(ErrorListener errorListener);

    void setProgressListener(ProgressListener progressListener);

    boolean isPlaying();

    boolean isPlayingNow();
}
