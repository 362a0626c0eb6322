/*
 * Forwards player callbacks to VideoPresenter by reading and writing its package fields directly:
 * currentAd, state, startTime and adName. The presenter's adEventListener hears about load success
 * and failure, with the elapsed milliseconds since startTime. The end of playback is reported
 * once, whichever of onStopped and onCompleted comes first, because both check state before
 * calling reportPlaybackEnd and then set a terminal state.
 */
package ad.video;

import logging.LogUtil;
import ad.sdk.PlayerListener;

class VideoPresenterListener implements PlayerListener.ErrorListener {
    final VideoPresenter presenter;

    VideoPresenterListener (VideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStarted() {
        LogUtil.logDebug("Ad.VideoPresenter", "========== onStarted() ==========");
        // Ignored when no ad is current, for example after onError has cleared it.
        if(presenter.currentAd == null){
            return;
        }

        // The player is paused as soon as it reports a start. The presenter is reset before the
        // current ad's types, the START state and the name are copied in.
        presenter.player.pause();
        presenter.resetAd();
        presenter.setAdTypes(presenter.currentAd.getAdTypes());
        presenter.state = VideoPresenter.PlaybackState.START;

        presenter.adName = presenter.currentAd.getName();
    }

    @Override
    public void onStopped() {
        LogUtil.logDebug("Ad.VideoPresenter", "========== onStopped() ==========");
        if (presenter.state != VideoPresenter.PlaybackState.COMPLETE
                && presenter.state != VideoPresenter.PlaybackState.STOP) {

            presenter.reportPlaybackEnd();
        }
        // STOP is set in every case, so a later onCompleted does not report the end a second time.
        presenter.state = VideoPresenter.PlaybackState.STOP;

        presenter.player.getCurrentPosition();
    }

    @Override
    public void onError(String reason, Throwable e) {
        LogUtil.logDebug("Ad.VideoPresenter", "onError() : reason = " + reason);

        // The ad is cleared and the state set to IDLE only when an ad was current. The error still
        // goes to the player and the listener. For example, a startTime of 1000 and a current time
        // of 3500 report 2500 ms.
        if (presenter.currentAd != null) {
            presenter.currentAd = null;
            presenter.state = VideoPresenter.PlaybackState.IDLE;
        }
        presenter.player.reportError(reason, e);
        if (presenter.adEventListener != null) {
            presenter.adEventListener.onVideoLoadFailed(presenter.adId, presenter.adType, System.currentTimeMillis() - presenter.startTime, reason);
        }
    }

    @Override
    public void onPreparing() {
        LogUtil.logDebug("Ad.VideoPresenter", "========== onPreparing() ==========");
        presenter.player.prepare();
    }

    @Override
    public void onPaused() {
        LogUtil.logDebug("Ad.VideoPresenter", "========== onPaused() ==========");
        presenter.handlePaused();
        presenter.player.isPlaying();
    }

    @Override
    public void onCompleted() {
        LogUtil.logDebug("Ad.VideoPresenter", "========== onCompleted() ==========");
        // The player is released before the presenter handles completion.
        presenter.player.release();

        presenter.handleCompleted();

        // Report the end only if it was not reported already.
        if (presenter.state != VideoPresenter.PlaybackState.COMPLETE && presenter.state != VideoPresenter.PlaybackState.STOP) {
            presenter.reportPlaybackEnd();
        }
        presenter.state = VideoPresenter.PlaybackState.COMPLETE;
        // Clearing startTime means a later elapsed time is measured from 0 until startTime is set
        // again.
        presenter.startTime = 0L;
    }

    @Override
    public void onPrepared() {
        LogUtil.logDebug("Ad.VideoPresenter", "========== onPrepared() ==========");
        if (presenter.currentAd == null) {
            return;
        }
        // Playback starts before the listener hears about the load. For example, a startTime of
        // 10000 and a current time of 12500 report 2500 ms.
        presenter.player.start();
        if (presenter.adEventListener != null) {
            presenter.adEventListener.onVideoLoaded(presenter.adId, presenter.adType, System.currentTimeMillis() - presenter.startTime);
        }
    }
}
