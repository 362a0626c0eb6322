/*
 * Full-screen MRAID view that plays one video from the "video_url" entry of its bundle, with a
 * close button laid over it. The constructor attaches the prepared, completion and error listeners
 * and sets the path. The base class later asks createContentView for the VideoView and calls
 * onViewReady, which builds the close button and starts playback. The button starts hidden, and
 * the completion and error listeners reveal it.
 */
package com.brivatix.mads.mraid;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import images.CloseButtonImage;

import display.DisplayUtils;

public class MraidVideoView extends NetworkConfig {
    /**
     * Package-visible so VideoCompletionListener and VideoErrorListener can show it; it is null
     * until onViewReady runs.
     */
    ImageButton closeButton;
    private int buttonMargin;
    private int buttonSize;
    private final VideoView videoView;

    public MraidVideoView(Context context, Bundle urlParams, Callback callback) {
        super(context, null, callback);
        this.videoView = new VideoView(context);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.videoView.setOnErrorListener(new VideoErrorListener(this));
        this.videoView.setVideoPath(urlParams.getString("video_url"));
    }

    @Override
    protected View createContentView() {
        return getVideoView();
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Both sizes must be converted from dp (50 and 8) before addCloseButton, which reads them
        // for its layout params.
        this.buttonSize = DisplayUtils.dpToPx(50.0f, getContext());
        this.buttonMargin = DisplayUtils.dpToPx(8.0f, getContext());
        addCloseButton();
        this.closeButton.setVisibility(View.GONE);
        this.videoView.start();
    }

    protected VideoView getVideoView() {
        return this.videoView;
    }

    private void addCloseButton() {
        this.closeButton = new ImageButton(getContext());
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 16842919 is android.R.attr.state_pressed, and the negated value matches the not-pressed
        // state, so the normal image shows unless the button is held down.
        stateListDrawable.addState(new int[]{-16842919}, CloseButtonImage.INTERSTITIAL_CLOSE_BUTTON_NORMAL.createDrawable(getContext()));
        stateListDrawable.addState(new int[]{16842919}, CloseButtonImage.INTERSTITIAL_CLOSE_BUTTON_PRESSED.createDrawable(getContext()));
        this.closeButton.setImageDrawable(stateListDrawable);
        this.closeButton.setBackgroundDrawable(null);
        this.closeButton.setOnClickListener(new CloseButtonListener(this));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT, which pins the button to the right edge
        // with the same margin on both sides.
        layoutParams.addRule(11);
        layoutParams.setMargins(this.buttonMargin, 0, this.buttonMargin, 0);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        getContainer().setBackgroundColor(-1);
        getContainer().addView(this.closeButton, layoutParams);
    }
}
