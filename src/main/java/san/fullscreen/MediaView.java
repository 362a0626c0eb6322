/*
 * Video ad view that inflates one layout (cover image, loading spinner, seek bar, sound toggle,
 * error panel) into contentLayout and switches those views' visibility in its state overrides for
 * preparing, playing, completed and error. Content comes from setAdData or setLandingPageData;
 * each passes a video address to setVideoUrl and loads a cover image into backgroundView. The
 * soundEnabled flag, set only through setSoundButton, decides whether the sound toggle stays
 * visible outside playback. Close and completion are forwarded to the RewardVideoListener when one
 * is set, and createAdConfig copies ad and tracking fields from adData into a new AdConfig2.
 */
package san.fullscreen;

import ad.request.AdContainer;
import ad.request.AdData;
import ad.sdk.AdConfig2;
import ad.sdk.AdUtils;
import ads3.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivatix.R;

public class MediaView extends BaseAdView {

    /**
     * Cover image: made visible while preparing, on error, on completion and in showCover, and
     * hidden only by showPlaying.
     */
    private ImageView backgroundView;
    private AdData adData;

    private RewardVideoListener mediaViewListener;
    private AdContainer.LandingPageData landingPageData;
    private ProgressBar loadingProgress;
    private ProgressBar seekProgress;
    private ImageView soundButton;
    /**
     * False until setSoundButton is called; while false, the preparing, error and completed states
     * hide the sound toggle.
     */
    private boolean soundEnabled;
    private LinearLayout errorLayout;
    private TextView errorText;
    private ImageView replayButton;

    public MediaView(@NonNull Context context) {
        super(context);

        initView(context);

    }

    private void initView(Context context) {
        View view = FrameLayout.inflate(context, R.layout.san_media_view_layout, null);
        backgroundView = view.findViewById(R.id.iv_background);
        loadingProgress = view.findViewById(R.id.loading_progress);
        seekProgress = view.findViewById(R.id.seek_progress);
        soundButton = view.findViewById(R.id.iv_sound);
        errorLayout = view.findViewById(R.id.ll_error_layout);
        replayButton = view.findViewById(R.id.iv_replay_btn);
        errorText = view.findViewById(R.id.tv_error_message);

        replayButton.setOnClickListener(replayClickListener);
        setMuteState(false);
        soundButton.setOnClickListener(muteClickListener);

        // Any views already in contentLayout are dropped, so this inflated layout is its only
        // child.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    protected void notifyClose() {
        if (mediaViewListener != null) {
            mediaViewListener.onClose();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void showLoading() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(VISIBLE);
        }
    }


    /**
     * Swaps in an outside sound button: the previous one is hidden, not detached, and the new one
     * gets the same mute listener. Its selected state is only set on the next onMuteStateChanged
     * call, and showAlways becomes soundEnabled.
     */
    public void setSoundButton(ImageView soundButton, boolean showAlways) {
        if (this.soundButton != null) {
            this.soundButton.setVisibility(GONE);
        }
        this.soundButton = soundButton;
        soundButton.setOnClickListener(muteClickListener);
        soundEnabled = showAlways;
    }

    @Override
    public void showError(String reason, Throwable error) {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(VISIBLE);
        }

        if (seekProgress != null) {
            seekProgress.setVisibility(GONE);
        }

        if (errorLayout != null) {
            errorLayout.setVisibility(VISIBLE);
        }

        if (soundButton != null) {
            soundButton.setVisibility(soundEnabled ? VISIBLE : GONE);
        }

        // Any reason except the three I/O and network codes, including null, keeps the generic
        // message; for example, "error_network" selects the network message instead.
        String errorMessage = getResources().getString(R.string.san_media_player_error_wrong);
        if ("error_io".equals(reason)
                || "error_open_failed".equals(reason)
                || "error_network".equals(reason)) {
            errorMessage = getResources().getString(R.string.san_media_player_network_err_msg);
        }
        errorText.setText(errorMessage);
    }

    @Override
    protected void onPlayStart() {

    }

    @Override
    protected AdConfig2 createAdConfig() {
        // A fresh, unfilled AdConfig2 is returned when adData or its track info is null, as after
        // setLandingPageData alone.
        AdConfig2 errorData = new AdConfig2();
        if (adData != null && adData.getTrackInfo() != null) {
            errorData.setLocalExtras(adData.getLocalExtras());
            errorData.setPlacementId(adData.getPlacementId());
            errorData.setAdId(adData.getAdId());
            errorData.setBid(adData.getBid());

            errorData.setErrorMessage(adData.getTrackInfo().getErrorMessage());
            errorData.setCreativeId(adData.getTrackInfo().getCreativeId());
            errorData.setName(adData.getTrackInfo().getName());
            errorData.setSourceType(adData.getTrackInfo().getSourceType());
            errorData.setAdType(adData.getTrackInfo().getAdType());
            errorData.setErrorCode(adData.getTrackInfo().getErrorCode());
        }
        return errorData;
    }

    @Override
    public void showCompleted() {
        if (backgroundView != null) {
            backgroundView.setVisibility(VISIBLE);
        }

        if (seekProgress != null) {
            seekProgress.setVisibility(GONE);
        }

        if (soundButton != null) {
            soundButton.setVisibility(soundEnabled ? VISIBLE : GONE);
        }

        // The listener is told only after the completed views are in place.
        if (mediaViewListener != null) {
            mediaViewListener.onComplete();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void showPlaying() {

        if (backgroundView != null) {
            backgroundView.setVisibility(GONE);
        }

        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }

        if (seekProgress != null) {
            seekProgress.setVisibility(VISIBLE);
        }

        if (soundButton != null) {
            // The toggle follows soundEnabled only when video data exists and says the sound
            // button is not always shown; otherwise, including when adData is null, it is shown.
            if (adData != null && adData.getVideoData() != null
                    && !adData.getVideoData().isSoundAlwaysShown()) {
                soundButton.setVisibility(soundEnabled ? VISIBLE : GONE);
            } else {
                soundButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * getVideoData() is dereferenced in the fallback and for the cover, so the data must carry
     * video data.
     */
    public void setAdData(@NonNull AdData data) {
        adData = data;

        // A path from AdUtils wins; an empty or null result falls back to the remote video URL
        // below.
        String videoPath = AdUtils.getVideoPath(data);

        // Fall back to the video URL of the ad when no path is available
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = adData.getVideoData().getVideoUrl();
        }
        setVideoUrl(videoPath);

        ImageLoader.getInstance().loadImage(getContext(), adData.getVideoData().getCoverUrl(), backgroundView);
    }

    @Override
    protected void showCover() {
        if (backgroundView != null) {
            backgroundView.setVisibility(VISIBLE);
        }
    }

    /**
     * The value becomes the seek bar's secondary (buffered) progress, on the same scale as the
     * maximum set in setMaxProgress.
     */
    @Override
    public void setBufferProgress(int duration) {
        if (seekProgress != null) {
            seekProgress.setSecondaryProgress(duration);
        }
    }

    @Override
    protected void onMuteStateChanged(boolean mute) {
        // The selected state of the toggle mirrors mute, so true marks it muted.
        if (soundButton != null) {
            soundButton.setSelected(mute);
        }
    }

    /**
     * adData is left as it was, so createAdConfig and the sound rule in showPlaying see no video
     * data from this source.
     */
    public void setLandingPageData(@NonNull AdContainer.LandingPageData landingPageData) {
        this.landingPageData = landingPageData;

        setVideoUrl(landingPageData.getVideoUrl());
        ImageLoader.getInstance().loadImage(getContext(), this.landingPageData.getCoverUrl(), backgroundView);
    }

    public void setMediaViewListener(RewardVideoListener mediaViewListener) {
        this.mediaViewListener = mediaViewListener;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        backgroundView.setScaleType(scaleType);
    }


    @Override
    public void setMaxProgress(int duration) {
        if (seekProgress != null) {
            seekProgress.setMax(duration);
        }
    }

    /**
     * Only the current position is applied; the bar's maximum comes from setMaxProgress, so
     * duration is unused here.
     */
    @Override
    public void updateProgress(int current, int duration) {

        if (seekProgress != null) {
            seekProgress.setProgress(current);
        }
    }

    /**
     * Unlike showPlaying, this does not hide the seek bar.
     */
    @Override
    public void showPreparing() {
        if (backgroundView != null) {
            backgroundView.setVisibility(VISIBLE);
        }

        if (loadingProgress != null) {
            loadingProgress.setVisibility(VISIBLE);
        }

        if (soundButton != null) {
            soundButton.setVisibility(soundEnabled ? VISIBLE : GONE);
        }
    }

}
