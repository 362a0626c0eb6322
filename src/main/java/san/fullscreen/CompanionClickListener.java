/*
 * Forwards taps on the companion image to the CompanionAdView's listener, doing nothing while no
 * listener is set.
 */
package san.fullscreen;

import android.view.View;

class CompanionClickListener implements View.OnClickListener {

  final CompanionAdView companionAdView;

  CompanionClickListener(CompanionAdView companionAdView) {
    this.companionAdView = companionAdView;
  }

  @Override
  public void onClick(View v) {
    if (companionAdView.listener != null) {
      companionAdView.listener.onCompanionClick();
    }
  }
}
