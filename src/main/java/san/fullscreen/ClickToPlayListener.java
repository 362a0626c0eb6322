/*
 * Marks on the owning BaseAdView that playback was started by a user click and then starts the
 * video.
 */
package san.fullscreen;

import android.view.View;

class ClickToPlayListener implements View.OnClickListener {

  final BaseAdView baseAdView;

  ClickToPlayListener(BaseAdView baseAdView) {
    this.baseAdView = baseAdView;
  }

  @Override
  public void onClick(View v) {
    baseAdView.clickedToPlay = true;
    baseAdView.playVideo();
  }
}
