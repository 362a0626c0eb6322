/*
 * Handler task run after the given delay that resumes or restarts video in a BaseAdView, choosing
 * by the view's needResume flag and the state of its presenter.
 */
package san.fullscreen;

import ads3.BackgroundTask;

import logging.LogUtil;

class FocusPlayTask extends BackgroundTask.HandlerTask {

  final BaseAdView baseAdView;

  FocusPlayTask(BaseAdView baseAdView, long delayMillis) {
    super(delayMillis);
    this.baseAdView = baseAdView;
  }

  @Override
  public void onResult() {
    // Resume the existing presenter if it is still usable, otherwise start playback anew.
    if (baseAdView.needResume && baseAdView.videoPresenter != null && !baseAdView.videoPresenter.isReleased()) {
      baseAdView.videoPresenter.resumePlay();
      LogUtil.logDebug("MediaView.Base", "getFocus resumePlay  hashCode：" + hashCode());
    } else {
      baseAdView.doStartPlay();
      LogUtil.logDebug("MediaView.Base", "getFocus doStartPlay  hashCode：" + hashCode());
    }
    // Clearing the flag after either branch means a later run starts playback anew unless the flag
    // is set again in between.
    baseAdView.needResume = false;
  }
}
