/*
 * Builds a native-style full-screen ad: icon, title, subtitle, a call-to-action progress button, a
 * centered foreground holding either a MediaView video or an image, and a background image.
 * initView inflates the layout, sizes the foreground and hides both foreground and background,
 * then bindAdData fills the views and starts image loads and bindClicks wires click handlers. The
 * foreground becomes visible once the background image load reports back, and the background only
 * after a bitmap is built from it. recycle clears the background and close views, which the null
 * checks in the later callbacks account for, and NativeMediaListener toggles the divider and
 * volume fields directly.
 */
package fullscreen;

import ad.action.ActionUtils;
import ad.config.AdConfig2;
import ad.request.AdInfo;
import ad.request.AdStateChecks;
import ads3.AdFormat2;
import ads3.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.AppContextHolder;
import app.util2.ImageUtils;

import com.brivatix.R;
import com.brivatix.bridge.ExServiceDelegate;

import logging.LogUtil;

import san.fullscreen.MediaView;
import san.textprogress.TextProgressBar;

public class NativeFullScreen extends InitListener {

    private ImageView backgroundView;
    private ImageView iconView;
    private TextProgressBar ctaButton;
    private TextView titleView;
    private TextView countView;
    private TextView subtitleView;
    private FrameLayout foregroundLayout;
    private ImageView closeView;
    private View backgroundLayout;
    /**
     * Package-private so NativeMediaListener can hide them when the video completes.
     */
    View dividerView;
    ImageView volumeView;

    /**
     * Runs when the background image load finishes; the foreground is shown whether or not the
     * load worked, while the background is processed only on success and only if recycle has not
     * cleared it.
     */
    private void onBackgroundReady(boolean success) {
        if (success && backgroundView != null) {
            // post defers bitmap creation to the view's message queue instead of running it inside
            // the load callback.
            backgroundView.post(() -> loadBackground());
        }
        foregroundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * One listener performs the ad click for icon, title, subtitle, foreground and background
     * image; the CTA button reports through reportClick instead.
     */
    private void bindClicks(final Context context) {
        View.OnClickListener OnClickAd = view -> onClickAd(context, view);

        iconView.setOnClickListener(OnClickAd);
        titleView.setOnClickListener(OnClickAd);
        subtitleView.setOnClickListener(OnClickAd);
        foregroundLayout.setOnClickListener(OnClickAd);
        backgroundView.setOnClickListener(OnClickAd);

        ctaButton.setClickCallback(getAdData(), (isFast, isClick) -> reportClick(context, isFast, isClick));

        // click mode 0 makes the whole background clickable
        if (AdConfig2.getClickMode() == 0) {
            backgroundLayout.setOnClickListener(OnClickAd);
        }
    }

    private void bindAdData(Context context, AdInfo adInfo) {
        boolean isVideo = AdStateChecks.isVideoAd(getAdData());

        titleView.setText(adInfo.getTitle());
        subtitleView.setText(adInfo.getSubTitle());
        ctaButton.setText(adInfo.getButtonText());

        ImageLoader.getInstance().loadImage(context, adInfo.getIconUrl(), iconView);

        // Video ads get a MediaView plus the divider and volume controls; other ads get a cropped
        // image at the bottom of the foreground.
        if (isVideo) {
            addVideoView(foregroundLayout, foregroundLayout.getContext());
        } else {
            addImageView(foregroundLayout, foregroundLayout.getContext());
        }
        // Guard for a missing background view; without the load, onBackgroundReady never runs and
        // nothing here reveals the foreground.
        if (backgroundView == null) {
            return;
        }
        ImageLoader.getInstance().loadImageWithCallback(context, adInfo.getImageUrl(),
                backgroundView, state -> onBackgroundReady(state));
    }

    /**
     * The click is tagged with source cardbutton and a result code ActionUtils derives from the
     * fast and click flags.
     */
    private void reportClick(Context context, boolean isFast, boolean isClick) {
        performClickFrom(context, "cardbutton", ActionUtils.resultCode(isFast, isClick));
    }

    /**
     * Prefers a layout named san_full_screen_native_layout_ex found through ExServiceDelegate; a
     * result of 0 falls back to the built-in layout.
     */
    public int getLayoutId() {
        int layout = ExServiceDelegate.findLayout(AppContextHolder.getContext(),
                "san_full_screen_native_layout_ex");
        return layout == 0 ? R.layout.san_full_screen_native_layout : layout;
    }

    /**
     * Hides the close button if it still exists and shows the countdown text as given; countView
     * must have been found by initView.
     */
    @Override
    public void showCountdown(String text) {
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
        countView.setVisibility(View.VISIBLE);
        countView.setText(text);
    }

    /**
     * Replaces the countdown with the close button, which calls the close listener; skipped for
     * the button once recycle has cleared it.
     */
    @Override
    public void showCloseButton() {
        countView.setVisibility(View.GONE);
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(view -> onCloseClick(view));
        }
    }

    /**
     * Rewarded ads use the rewarded countdown string and every other format the skip string, each
     * formatted with the given text.
     */
    @Override
    public void setCountdownText(String text) {
        Context context = countView.getContext();
        String str;
        if (adType == AdFormat2.REWARDED_AD) {
            str = context.getString(R.string.san_countdown_rewarded, text);
        } else {
            str = context.getString(R.string.san_countdown_skip, text);
        }

        countView.setText(str);
    }

    /**
     * Inserted at index 0 so the image sits beneath anything else in the foreground, and loaded
     * through the application context.
     */
    private void addImageView(FrameLayout container, Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().loadImage(context.getApplicationContext(), getAdData().getAdInfo().getImageUrl(), imageView);
        container.addView(imageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The divider and volume icon become visible only for video, and NativeMediaListener hides
     * them again on completion; window-focus checking starts off and is turned on when the media
     * view closes.
     */
    private void addVideoView(FrameLayout parent, Context context) {
        MediaView mediaView = new MediaView(context);
        dividerView.setVisibility(View.VISIBLE);
        volumeView.setVisibility(View.VISIBLE);
        mediaView.setAdData(getAdData());
        mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaView.setCheckWindowFocus(false);
        mediaView.setMediaViewListener(new NativeMediaListener(this, mediaView));
        mediaView.setSoundButton(volumeView, true);
        parent.addView(mediaView);
    }

    private void onClickAd(Context context, View view) {
        performClick(context);
    }

    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * The bitmap comes back through a callback into setBackgroundBitmap, which skips it if recycle
     * ran meanwhile.
     */
    private void loadBackground() {
        ImageUtils.createBitmap(backgroundView, bitmap -> setBackgroundBitmap(bitmap));
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        if (backgroundView != null) {
            backgroundView.setImageBitmap(bitmap);
            backgroundView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases the CTA button and drops the background and close views; the image callbacks check
     * for null, so a load finishing afterwards touches neither.
     */
    @Override
    public void recycle() {

        if (ctaButton != null) {
            ctaButton.release();
        }

        if (backgroundView != null) {
            backgroundView.setBackground(null);
            backgroundView = null;
        }

        if (closeView != null) {
            closeView.setBackground(null);
            closeView = null;
        }
    }

    /**
     * Format 0x00ad uses a 660x346 design size; every other format uses 660x371.
     */
    @Override
    protected Point getDesignSize(int adFormat) {
        if (adFormat == 0x00ad) {
            return new Point(660, 346);
        }
        return new Point(660, 371);
    }

    @Override
    public View initView(Context context) {
        LogUtil.logDebug("FullScreen.Native", "#initView");
        if (getAdData() == null || getAdData().getAdInfo() == null) {
            return null;
        }

        View view = View.inflate(context, getLayoutId(), null);
        backgroundLayout = view.findViewById(R.id.ll_bg);
        foregroundLayout = view.findViewById(R.id.fl_foreground);
        backgroundView = view.findViewById(R.id.iv_background);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_sub_title);
        closeView = view.findViewById(R.id.iv_close);
        countView = view.findViewById(R.id.tv_count);
        ctaButton = view.findViewById(R.id.tp_button);
        dividerView = view.findViewById(R.id.divider);
        volumeView = view.findViewById(R.id.iv_volume);
        backgroundView.setDrawingCacheEnabled(true);

        initBaseView(view);

        AdInfo adInfo = getAdData().getAdInfo();
        // Runs before the getContentSize reads that size the foreground.
        initSize(context, (int) adInfo.getAdFormat());

        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(getContentSize().x,
                getContentSize().y);
        layParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        foregroundLayout.setLayoutParams(layParams);

        // Both stay hidden until the background image load calls onBackgroundReady.
        foregroundLayout.setVisibility(View.INVISIBLE);
        backgroundView.setVisibility(View.INVISIBLE);

        // Clears whatever the inflated layout put in the foreground, so it holds only the media
        // view bindAdData adds.
        foregroundLayout.removeAllViews();

        bindAdData(context, adInfo);
        bindClicks(context);

        return view;
    }
}
