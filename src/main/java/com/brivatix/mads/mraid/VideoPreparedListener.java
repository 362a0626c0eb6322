/*
 * Once the player is prepared, sets scaling mode 1, MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
 * the constructor ignores the view passed in.
 */
package com.brivatix.mads.mraid;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    VideoPreparedListener(MraidVideoView videoView) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setVideoScalingMode(1);
    }
}
