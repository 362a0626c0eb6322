/*
 * Relays MediaView events back to NativeFullScreen: completion hides the divider and volume icon
 * that addVideoView showed, and close re-enables the window-focus check addVideoView switched off.
 */
package fullscreen;

import android.view.View;

import san.fullscreen.EmptyAdListener;
import san.fullscreen.MediaView;

class NativeMediaListener extends EmptyAdListener {
    final NativeFullScreen nativeFullScreen;
    final MediaView mediaView;

    NativeMediaListener(NativeFullScreen nativeFullScreen, MediaView mediaView) {
        this.nativeFullScreen = nativeFullScreen;
        this.mediaView = mediaView;
    }

    @Override
    public void onClose() {
        mediaView.getAdSize();
        mediaView.setCheckWindowFocus(true);
    }

    @Override
    public void onComplete() {
        nativeFullScreen.dividerView.setVisibility(View.GONE);
        nativeFullScreen.volumeView.setVisibility(View.GONE);
    }
}
