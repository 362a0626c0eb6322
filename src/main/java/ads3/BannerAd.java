/*
 * Banner ad that shows a loaded native ad inside a banner container view and can reload itself on
 * a timer. First loads report through BannerLoadListener and timed reloads through
 * BannerRefreshListener, which swaps the new ad into the view and schedules the next reload. The
 * container's window status listener starts the timer when the banner becomes visible and stops it
 * when it is hidden. AutoRefreshHandler also stops the timer if the view is off screen when a
 * reload comes due.
 */
package ads3;

import ad.loader.AbstractAd;
import ads4.AdListeners;
import ads4.AdWrapper;
import ads4.BannerAdView;
import ads4.NativeAdWrapper;
import app.util2.AppContextHolder;
import app.util2.Settings2;
import logging.LogUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BannerAd extends AbstractAd implements BannerAdView {
  final com.brivatix.mads.banner.BannerContainerView bannerView;
  private final Handler refreshHandler;
  private AdListeners.AdLoadCallback normalLoadListener;
  private AdListeners.AdLoadCallback refreshLoadListener;

  public BannerAd(Context context, String placementId) {
    this(context, placementId, null);
  }

  public BannerAd(Context context, String placementId, Map<String, String> options) {
    super(context, placementId, options);
    adSize = AdSize.BANNER;
    refreshHandler = new AutoRefreshHandler(this);
    bannerView = new com.brivatix.mads.banner.BannerContainerView(context);
    bannerView.setBannerWindowStatusListener(new BannerVisibilityAdapter(this));
  }

  /**
   * Does nothing unless the banner_refresh_on setting is true; otherwise it schedules message 0
   * after banner_refresh_interval ms, 30000 by default. Removing any pending message 0 first keeps
   * at most one reload queued, so visibility and load callbacks firing close together don't stack
   * reloads.
   */
  final void triggerAutoRefresh() {
    if (!Settings2.getBoolean(AppContextHolder.getContext(), "banner_refresh_on", false))
      return;
    long interval = Settings2.getLong(AppContextHolder.getContext(), "banner_refresh_interval", 30000L);
    LogUtil.logDebug("SANBanner", "#triggerAutoRefresh refreshInterval = " + interval);
    refreshHandler.removeMessages(0);
    refreshHandler.sendEmptyMessageDelayed(0, interval);
  }

  final void stopAutoRefresh() {
    LogUtil.logDebug("SANBanner", "#stopAutoRefresh");
    // A null token removes every pending message and callback, not only message 0.
    refreshHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public AdFormat2 getAdFormat() {
    return AdFormat2.BANNER.setAdSize(adSize);
  }

  @Override
  public AdSize getAdSize() {
    return adSize;
  }

  @Override
  public View getAdView() {
    // A view already attached and showing the current wrapper is returned as it is, without
    // rebinding.
    if (bannerView.isAttached() && bannerView.isShowingAd(adWrapper)) {
      return bannerView;
    }
    AdWrapper baseAdWrapper = getAdWrapper();
    // Only a ready native wrapper is bound; otherwise the container comes back without new
    // content.
    if (baseAdWrapper instanceof NativeAdWrapper && baseAdWrapper.isAdReady()) {
      bannerView.setAdActionListener(getActionCallback());
      bannerView.setBannerAdWrapper((NativeAdWrapper) baseAdWrapper);
    }
    return bannerView;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  @Override
  public AdListeners.AdLoadCallback getLoadCallback(boolean autoRefresh) {
    if (!autoRefresh && normalLoadListener == null) {
      normalLoadListener = new BannerLoadListener(this);
    }
    if (autoRefresh && refreshLoadListener == null) {
      refreshLoadListener = new BannerRefreshListener(this);
    }
    // Each listener is created once and reused; loadCallback records the one chosen for the
    // current load.
    loadCallback = autoRefresh ? refreshLoadListener : normalLoadListener;
    return loadCallback;
  }

  /**
   * Holds the banner weakly so queued messages do not keep a discarded banner reachable.
   */
  static class AutoRefreshHandler extends Handler {
    WeakReference<BannerAd> banner;

    AutoRefreshHandler(BannerAd ad) {
      banner = new WeakReference<>(ad);
    }

    // Shown and at least partly on screen
    private boolean isViewVisible(View view) {
      if (view == null || !view.isShown()) return false;
      Rect bannerRect = new Rect();
      boolean visible = view.getGlobalVisibleRect(bannerRect);
      // Bounds come from the system display metrics, so the banner must intersect the whole
      // display rectangle to count as visible.
      int width = Resources.getSystem().getDisplayMetrics().widthPixels;
      int height = Resources.getSystem().getDisplayMetrics().heightPixels;
      Rect screen = new Rect(0, 0, width, height);
      return visible && Rect.intersects(bannerRect, screen);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      if (banner == null || banner.get() == null) return;
      BannerAd ad = banner.get();
      // A reload that comes due while the banner is off screen cancels all pending reloads instead
      // of loading; onVisible restarts them later.
      if (!isViewVisible(ad.bannerView)) {
        LogUtil.logDebug("SANBanner", "AutoRefreshHandler#handleMessage banner invisible, stop refresh");
        ad.stopAutoRefresh();
        return;
      }
      LogUtil.logDebug("SANBanner", "AutoRefreshHandler#handleMessage reload");
      ad.startLoading(true);
    }
  }
}
