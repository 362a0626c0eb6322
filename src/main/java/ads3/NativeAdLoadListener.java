/*
 * Finishes a native load: a wrapper whose base ad implements NativeAdApi is stored on the NativeAd
 * and reported ready, any other type is reported as AD_TYPE_MISMATCH, and load errors pass through
 * unchanged.
 */
package ads3;

import ads4.AdListeners;
import ads4.AdWrapper;
import ads4.NativeAdApi;

class NativeAdLoadListener extends AdListeners.AdLoadCallback {
  final NativeAd nativeAd;

  NativeAdLoadListener(NativeAd ad) {
    nativeAd = ad;
  }

  @Override
  public void onAdLoadError(AdError2 error) {
    if (nativeAd.loadListener != null) nativeAd.loadListener.onAdLoadError(error);
  }

  @Override
  public void onAdLoaded(AdWrapper baseAdWrapper) {
    if (baseAdWrapper.getBaseAd() instanceof NativeAdApi) {
      nativeAd.adWrapper = baseAdWrapper;
      nativeAd.nativeAdImpl = (NativeAdApi) baseAdWrapper.getBaseAd();
      if (nativeAd.loadListener != null) nativeAd.loadListener.onAdReady(nativeAd);
    } else {
      if (nativeAd.loadListener != null) nativeAd.loadListener.onAdLoadError(AdError2.AD_TYPE_MISMATCH);
    }
  }
}
