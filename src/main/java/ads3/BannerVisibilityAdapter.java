/*
 * Ties banner auto-refresh to the container's window status: visible starts the timer, invisible
 * cancels every pending reload.
 */
package ads3;

import logging.LogUtil;

class BannerVisibilityAdapter implements com.brivatix.mads.banner.BannerContainerView.WindowStatusListener {
  final BannerAd banner;

  BannerVisibilityAdapter(BannerAd ad) {
    banner = ad;
  }

  @Override
  public void onInvisible() {
    LogUtil.logDebug("SANBanner", "#onInvisible");
    banner.stopAutoRefresh();
  }

  @Override
  public void onVisible() {
    LogUtil.logDebug("SANBanner", "#onVisibility");
    banner.triggerAutoRefresh();
  }
}
