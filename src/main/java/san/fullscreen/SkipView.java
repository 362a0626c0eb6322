package san.fullscreen;

import ad.request.AdData;
import ad.request.AdItem;

import ads.config.AdConfig2;

import ads3.AdFormat2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatix.R;

import logging.LogUtil;

/**
 * The countdown and close control of the full-screen video. A rewarded video counts down to its
 * reward time (the whole video when it gives none) and shows its close button all along; any other
 * video counts down to the skip point of the full-ad setting (the whole video when there is none)
 * and shows its close button from then on, or from its end.
 */
public class SkipView extends FrameLayout {
    private final TextView countView;
    private final ImageView closeView;
    private boolean rewarded;
    private int skipSeconds = -1;
    private int duration;
    private int position;
    private boolean videoEnded;

    public SkipView(Context context) {
        this(context, null);
    }

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundColor(0x99000000);
        countView.setPadding(pad, pad, pad, pad);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setBackgroundColor(Color.WHITE);
        closeView.setContentDescription("close");
        closeView.setVisibility(GONE);
        addView(closeView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void bindAd(AdData adData, AdFormat2 adFormat) {
        rewarded = adFormat == AdFormat2.REWARDED_AD;
        if (rewarded) {
            AdItem item = adData == null ? null : adData.getAdItem();
            skipSeconds = item != null && item.getRewardTime() > 0 ? item.getRewardTime() : -1;
        } else {
            int skipPoint;
            try {
                skipPoint = AdConfig2.getSkipPoint();
            } catch (RuntimeException e) {
                skipPoint = -1;
            }
            skipSeconds = skipPoint;
        }
        LogUtil.logDebug("MediaView.Skip", "#bindAd rewarded=" + rewarded + " skip=" + skipSeconds);
        updateViews();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        updateViews();
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    /** position in milliseconds. */
    public void updateProgress(int progress, int position) {
        this.position = position;
        updateViews();
    }

    public void onVideoEnd() {
        videoEnded = true;
        updateViews();
    }

    /** The skip point (rewarded: the reward time) has come while the video still plays. */
    public boolean isSkipTimeReached() {
        return !videoEnded && skipSeconds >= 0 && position >= skipSeconds * 1000;
    }

    /**
     * A rewarded video may always be closed (the reward-close dialog asks first); any other only
     * from its skip point or its end.
     */
    public boolean isCloseEnabled() {
        return rewarded || videoEnded || isSkipTimeReached();
    }

    private void updateViews() {
        closeView.setVisibility(isCloseEnabled() ? VISIBLE : GONE);
        if (videoEnded || isSkipTimeReached()) {
            countView.setVisibility(GONE);
            return;
        }
        int target = skipSeconds >= 0 ? skipSeconds * 1000 : duration;
        int left = Math.max(0, (target - position + 999) / 1000);
        countView.setText(getContext().getString(rewarded ? R.string.san_countdown_rewarded : R.string.san_countdown_skip,
                String.valueOf(left)));
        countView.setVisibility(VISIBLE);
    }
}
