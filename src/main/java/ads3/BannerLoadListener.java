/*
 * Relays a first banner load to the app's load listener, reporting the BannerAd itself as ready;
 * nothing happens without a listener.
 */
package ads3;

import ads4.AdListeners;
import ads4.AdWrapper;

class BannerLoadListener extends AdListeners.AdLoadCallback {
  final BannerAd banner;

  BannerLoadListener(BannerAd ad) {
    banner = ad;
  }

  @Override
  public void onAdLoadError(AdError2 error) {
    if (banner.loadListener != null) banner.loadListener.onAdLoadError(error);
  }

  @Override
  public void onAdLoaded(AdWrapper baseAdWrapper) {
    if (banner.loadListener != null) banner.loadListener.onAdReady(banner);
  }
}
