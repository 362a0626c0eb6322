/*
 * Records the current presenter's name on the BaseAdView and passes it to handleSourceClick; with
 * no presenter the click is ignored.
 */
package san.fullscreen;

import android.view.View;

import ad.video.VideoPresenter;

class MediaSourceClickListener implements View.OnClickListener {

  final BaseAdView baseAdView;

  MediaSourceClickListener(BaseAdView baseAdView) {
    this.baseAdView = baseAdView;
  }

  @Override
  public void onClick(View v) {
    VideoPresenter videoPresenter = baseAdView.videoPresenter;
    if (videoPresenter != null) {
      baseAdView.sourceName = videoPresenter.getName();
      baseAdView.handleSourceClick(baseAdView.sourceName);
    }
  }
}
