/*
 * Forwards clicks inside the companion VAST web view to the CompanionAdView's listener, ignoring
 * them while no listener is set.
 */
package san.fullscreen;

import ads.vast.VastView;

class VastClickListener implements VastView.VastWebViewClickListener {

  final CompanionAdView companionAdView;

  VastClickListener(CompanionAdView companionAdView) {
    this.companionAdView = companionAdView;
  }

  @Override
  public void onVastWebViewClick() {
    if (companionAdView.listener != null) {
      companionAdView.listener.onCompanionClick();
    }
  }
}
