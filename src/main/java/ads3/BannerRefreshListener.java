/*
 * Handles timed banner reloads: a native result replaces the shown ad in place, and success or
 * failure both schedule the next reload.
 */
package ads3;

import ads4.AdListeners;
import ads4.AdWrapper;
import ads4.NativeAdWrapper;

class BannerRefreshListener extends AdListeners.AdLoadCallback {
  final BannerAd banner;

  BannerRefreshListener(BannerAd ad) {
    banner = ad;
  }

  @Override
  public void onAdLoadError(AdError2 error) {
    banner.triggerAutoRefresh();
  }

  @Override
  public void onAdLoaded(AdWrapper baseAdWrapper) {
    if (baseAdWrapper instanceof NativeAdWrapper)
      banner.bannerView.updateAd((NativeAdWrapper) baseAdWrapper);
    banner.triggerAutoRefresh();
  }
}
