/*
 * Ties a BaseAdView's TextureView surface to its video presenter as the surface appears and
 * disappears. When the surface becomes available it is handed to the presenter and the view is
 * told via onTextureAttached; when it is destroyed the presenter is detached and the view releases
 * its surface.
 */
package san.fullscreen;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import logging.LogUtil;

class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {

  final BaseAdView baseAdView;

  SurfaceTextureHandler(BaseAdView baseAdView) {
    this.baseAdView = baseAdView;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    LogUtil.logDebug("MediaView.Base",
            "onSurfaceTextureAvailable() hashCode：" + baseAdView.hashCode());
    // The surface is attached only when a presenter exists and the view's texture is ready;
    // otherwise nothing is attached here, and a failure while attaching is logged rather than
    // thrown.
    if (baseAdView.videoPresenter != null && baseAdView.textureView != null && baseAdView.textureView.isAvailable()) {
      try {
        baseAdView.videoPresenter.setTextureView(baseAdView.textureView);
        baseAdView.onTextureAttached();
      } catch (Exception e) {
        LogUtil.logError("MediaView.Base",
                "onSurfaceTextureAvailable setSurfaceTexture error : " + e);
      }
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    LogUtil.logDebug("MediaView.Base", "onSurfaceTextureDestroyed()" + hashCode());
    if (baseAdView.videoPresenter != null) {
      baseAdView.videoPresenter.setTextureView((TextureView) null);
    }
    baseAdView.releaseSurface();
    // Returning true tells TextureView it may release the SurfaceTexture now, since the presenter
    // has already been detached from it.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }
}
