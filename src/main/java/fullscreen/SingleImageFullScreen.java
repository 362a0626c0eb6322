/*
 * Shows a single-image full-screen ad: the ad image fills a centered foreground, and tapping the
 * foreground performs the ad click. initView inflates the shared full-screen layout, sizes the
 * foreground from the ad's cover type and content size, and adds the image. showCountdown,
 * showCloseButton and setCountdownText then switch between the countdown text and a close button
 * that calls the close listener.
 */
package fullscreen;

import ad.request.AdInfo;
import ads3.AdFormat2;
import ads3.ImageLoader;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatix.R;

import logging.LogUtil;

public class SingleImageFullScreen extends InitListener {
    private static final String TAG = "FullScreen.SingleImage";
    private ImageView closeView;
    private TextView countView;

    // cover type 1 fills the whole screen
    private boolean isFullCover(AdInfo adInfo) {
        return adInfo.getCoverType() == 1;
    }

    /**
     * Index 0 places the cropped image beneath the foreground's other children.
     */
    private void addBackgroundImage(FrameLayout containerLayout, Context context) {
        ImageView backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().loadImage(context, getAdData().getAdInfo().getImageUrl(), backgroundImage);
        containerLayout.addView(backgroundImage, 0,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Taps on the countdown are only logged.
     */
    private static void onCountClick(View view) {
        LogUtil.logDebug(TAG, "click countView");
    }

    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Uses the tapped view's context to perform the ad click.
     */
    private void onLayoutClick(View view) {
        performClick(view.getContext());
    }

    public int getLayoutId() {
        return R.layout.san_full_screen_layout;
    }

    /**
     * closeView is used without a null check here and in showCloseButton, so both must run between
     * initView and recycle, which clears it.
     */
    @Override
    public void showCountdown(String text) {
        closeView.setVisibility(View.GONE);
        countView.setVisibility(View.VISIBLE);
        countView.setText(text);
    }

    @Override
    public void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
        countView.setVisibility(View.GONE);
        closeView.setOnClickListener(view -> onCloseClick(view));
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

    @Override
    public void recycle() {
        if (closeView != null) {
            closeView.setBackground(null);
            closeView = null;
        }
    }

    /**
     * Fixed 720x1067 regardless of the argument.
     */
    @Override
    protected Point getDesignSize(int orientation) {
        return new Point(720, 1067);
    }

    @Override
    public View initView(Context context) {
        LogUtil.logDebug(TAG, "#initView");
        // Without ad data or ad info there is nothing to show, so no view is returned.
        if (getAdData() == null || getAdData().getAdInfo() == null) {
            return null;
        }

        View view = View.inflate(context, getLayoutId(), null);
        FrameLayout foregroundLayout = view.findViewById(R.id.fl_foreground);
        closeView = view.findViewById(R.id.iv_close);
        countView = view.findViewById(R.id.tv_count);
        countView.setOnClickListener(view1 -> onCountClick(view1));

        initBaseView(view);

        AdInfo adInfo = getAdData().getAdInfo();
        // Runs before the getContentSize reads below.
        initSize(context, (int) adInfo.getAdFormat());

        RelativeLayout.LayoutParams params;
        // Full cover fills the root; otherwise the foreground spans the width with the content
        // height, e.g. a content size of (720, 1067) gives (MATCH_PARENT, 1067), centered either
        // way.
        if (isFullCover(adInfo)) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            LogUtil.logDebug(TAG, "layoutParams : x = " + getContentSize().x + "  y = " + getContentSize().y);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getContentSize().y);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        foregroundLayout.setLayoutParams(params);
        foregroundLayout.setOnClickListener(view12 -> onLayoutClick(view12));
        addBackgroundImage(foregroundLayout, foregroundLayout.getContext());

        return view;
    }
}
