package ad.sdk;

import android.view.TextureView;

public interface PlayerListener {

    interface ErrorListener {

        void onCompletion();

        void onPrepared2();

        void onError2(String what, Throwable exception);

        void onStart();     //start

        void onPause();     //pause

        void onStop();      //stop

        void onReset();    // reset

    }

    interface ProgressListener {
        void onProgress(int currentPosition);

        void onDuration(int duration);

        void onBuffer(int percent);

    }

    interface SizeListener {
        void onVideoSize(int width, int height, int sarNum, int sarDen);

    }

    void setDataSource2(String path, int loopCount);

    void setDisplay(TextureView surfaceView);

    void start();

    void pause();

    void stop();

    void setLooping(boolean looping);

    boolean isLooping();

    int getDuration();

    int getCurrentPosition();

    void reset();

    void release();

    void seekTo(int postion);

    void setSizeListener(SizeListener sizeListener);

    void setErrorListener(ErrorListener errorListener);

    void setProgressListener(ProgressListener progressListener);

    boolean isPlaying();
}
