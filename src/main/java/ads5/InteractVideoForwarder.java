/*
 * Relays each of the three interactive video callbacks to the controller's interactVideoListener
 * field. The field is read at call time, so a later replacement takes effect. Events are dropped
 * while the field is null.
 */
package ads5;

class InteractVideoForwarder implements InteractVideoListener {
  final BannerAdController bannerAdController;

  InteractVideoForwarder(BannerAdController bannerAdController) {
    this.bannerAdController = bannerAdController;
  }

  @Override
  public void onAdClosed() {
    if (bannerAdController.interactVideoListener != null) {
      bannerAdController.interactVideoListener.onAdClosed();
    }
  }

  @Override
  public void onAdRewarded() {
    if (bannerAdController.interactVideoListener != null) {
      bannerAdController.interactVideoListener.onAdRewarded();
    }
  }

  @Override
  public void onRewardedAdClosed() {
    if (bannerAdController.interactVideoListener != null) {
      bannerAdController.interactVideoListener.onRewardedAdClosed();
    }
  }
}
