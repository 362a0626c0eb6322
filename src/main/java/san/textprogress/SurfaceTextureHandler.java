/*
 * Connects a TextureView's surface to a media player. When the surface becomes available, it gives
 * the view to the player held by the shared CardClickCallback and then calls onSurfaceReady on
 * that callback. The player and the view are read from the callback at event time, so both must be
 * set before the surface appears, or the hookup is skipped. The other surface events do nothing.
 */
package san.textprogress;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import logging.LogUtil;

class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
    final CardClickCallback cardClickCallback;

    SurfaceTextureHandler(CardClickCallback cardClickCallback) {
        this.cardClickCallback = cardClickCallback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        LogUtil.logDebug("MediaView.Native", "onSurfaceTextureAvailable() hashCode：" + this.cardClickCallback.hashCode());
        // Skips the hookup if the player or the view is null, or if the view reports no surface
        // yet.
        if (!(this.cardClickCallback.mediaPlayer == null || this.cardClickCallback.textureView == null || !this.cardClickCallback.textureView.isAvailable())) {
            // An exception while attaching is only logged, and onSurfaceReady is then not called.
            try {
                this.cardClickCallback.mediaPlayer.setTextureView(this.cardClickCallback.textureView);
                this.cardClickCallback.onSurfaceReady();
            } catch (Exception e) {
                LogUtil.logError("MediaView.Native", "onSurfaceTextureAvailable setSurfaceTexture error : " + e);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the framework release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
