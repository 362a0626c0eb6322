/*
 * Click handler for the video close button; it closes whatever target the owning MraidVideoView
 * returns from getCloseTarget.
 */
package com.brivatix.mads.mraid;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

    final MraidVideoView videoView;

    CloseButtonListener(MraidVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        this.videoView.getCloseTarget().close();
    }
}
