/*
 * Passes only the close event of a native ad to its owner's ad listener, together with the ad's
 * data; other events are left to EmptyAdListener.
 */
package ads3;

import san.fullscreen.EmptyAdListener;

class NativeAdHandler extends EmptyAdListener {
  final NativeAdOwner owner;
  final com.brivatix.mads.nativead.MadsNativeAd nativeAd;

  NativeAdHandler(NativeAdOwner owner, com.brivatix.mads.nativead.MadsNativeAd madsNativeAd) {
    this.owner = owner;
    nativeAd = madsNativeAd;
  }

  @Override
  public void onClose() {
    owner.adListener.onAdClosed(nativeAd.getAdData());
  }
}
