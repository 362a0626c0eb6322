package ads3;

import ad.request.AdData;

/**
 * Owner of a MADS native ad: NativeAdHandler tells its listener of the ad's close.
 */
class NativeAdOwner {
  interface AdListener {
    void onAdClosed(AdData adData);
  }

  AdListener adListener;
}
