/*
 * On a playback error, reveals the close button and passes false to handleVideoError on the owning
 * MraidVideoView.
 */
package com.brivatix.mads.mraid;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final MraidVideoView videoView;

    VideoErrorListener(MraidVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.videoView.closeButton.setVisibility(View.VISIBLE);
        this.videoView.handleVideoError(false);
        // Returning false tells MediaPlayer the error was not handled, so it then also calls the
        // completion listener.
        return false;
    }
}
