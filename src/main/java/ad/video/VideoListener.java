package ad.video;

import ad.sdk.AdConfig2;

/** The video events of a played ad that VideoPresenter reports (VideoEventReporter tracks and counts them). */
public interface VideoListener {

    void onVideoReady(AdConfig2 adConfig2);

    void onVideoPlayed(AdConfig2 adConfig2, int count);

    void onVideoComplete(AdConfig2 adConfig2, int duration, int time);

    void onVideoProgress(AdConfig2 adConfig2, int duration, int percentage, int sec1, int sec2, int sec);

    void onVideoTick(int i);

    void onVideoLoaded(AdConfig2 adConfig2, String adSource, long count);

    void onVideoLoadFailed(AdConfig2 adConfig2, String adSource, long count, String errorCode);

    void onVideoStart(AdConfig2 adConfig2);

    void onVideoStarted(AdConfig2 adConfig2, int count);

    void onVideoThreeQuarter(AdConfig2 adConfig2, int duration, int time);

    void onVideoSize(AdConfig2 adConfig2);

    void onVideoQuarter(AdConfig2 adConfig2, int duration, int time);

    void onVideoEnd(AdConfig2 adConfig2);

    void onVideoHalf(AdConfig2 adConfig2, int duration, int time);

    void onVideoPause(AdConfig2 adConfig2);

    void onVideoResume(AdConfig2 adConfig2);

    void onVideoIdle();

    void onVideoReturn(AdConfig2 adConfig2);
}
