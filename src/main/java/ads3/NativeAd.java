/*
 * Native ad whose content getters read from the native implementation that NativeAdLoadListener
 * stores after a successful load. Until then view getters return null, text getters return an
 * empty string, and prepare does nothing. Loading goes through dispatchLoad with its own listener
 * rather than getLoadCallback.
 */
package ads3;

import ad.loader.AbstractAd;
import ads4.AdWrapper;
import ads4.NativeAdApi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class NativeAd extends AbstractAd {
  NativeAdApi nativeAdImpl;

  public NativeAd(Context context, String placementId) {
    super(context, placementId, null);
  }

  public NativeAd(Context context, String placementId, Map<String, String> options) {
    super(context, placementId, options);
  }

  @Override
  public void destroy() {
    if (nativeAdImpl == null) return;
    nativeAdImpl.destroy();
  }

  @Override
  public AdFormat2 getAdFormat() {
    return AdFormat2.NATIVE;
  }

  public View getAdIconView() {
    return nativeAdImpl == null ? null : nativeAdImpl.getAdIconView();
  }

  public View getAdMediaView(Object... viewArgs) {
    return nativeAdImpl == null ? null : nativeAdImpl.getAdMediaView(viewArgs);
  }

  public String getCallToAction() {
    return nativeAdImpl == null ? "" : nativeAdImpl.getCallToAction();
  }

  public String getContent() {
    return nativeAdImpl == null ? "" : nativeAdImpl.getContent();
  }

  public ViewGroup getCustomAdContainer() {
    return nativeAdImpl == null ? null : nativeAdImpl.getCustomAdContainer();
  }

  @Nullable
  @Override
  public AdWrapper getAdWrapper() {
    return adWrapper;
  }

  public String getIconUrl() {
    return nativeAdImpl == null ? "" : nativeAdImpl.getIconUrl();
  }

  /**
   * Falls back to taking the implementation from the current wrapper when the load listener has
   * not set it, and keeps it for later calls.
   */
  public NativeAdApi getNativeAd() {
    if (nativeAdImpl != null) return nativeAdImpl;
    AdWrapper baseAdWrapper = getAdWrapper();
    if (baseAdWrapper != null && baseAdWrapper.getBaseAd() instanceof NativeAdApi)
      nativeAdImpl = (NativeAdApi) baseAdWrapper.getBaseAd();
    return nativeAdImpl;
  }

  public String getPosterUrl() {
    return nativeAdImpl == null ? "" : nativeAdImpl.getPosterUrl();
  }

  public String getTitle() {
    return nativeAdImpl == null ? "" : nativeAdImpl.getTitle();
  }

  public void prepare(View container, FrameLayout.LayoutParams params) {
    prepare(container, null, params);
  }

  /**
   * Needs both a loaded implementation and a wrapper. The action callback is set before binding so
   * clicks reach it; with no clickable views the whole container is bound. An impression is
   * recorded on every call.
   */
  public void prepare(View container, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
    if (nativeAdImpl == null) return;
    AdWrapper baseAdWrapper = getAdWrapper();
    if (baseAdWrapper == null) return;
    baseAdWrapper.setAdActionListener(getActionCallback());
    if (clickableViews == null || clickableViews.isEmpty())
      nativeAdImpl.prepare(container, layoutParams);
    else
      nativeAdImpl.prepare(container, clickableViews, layoutParams);
    baseAdWrapper.onImpression();
  }

  @Override
  public void dispatchLoad(boolean refresh) {
    // Each load gets a fresh NativeAdLoadListener; the refresh flag is not used.
    loaderManager.setItemStrategy(getAdFormat()).setLoadType(loadType).setLoadCallback(new NativeAdLoadListener(this)).startLoad();
  }
}
