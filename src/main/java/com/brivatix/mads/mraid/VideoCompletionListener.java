/*
 * When playback ends, reveals the close button and calls finish(true) on the owning
 * MraidVideoView.
 */
package com.brivatix.mads.mraid;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final MraidVideoView videoView;

    VideoCompletionListener(MraidVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.videoView.closeButton.setVisibility(View.VISIBLE);
        this.videoView.finish(true);
    }
}
