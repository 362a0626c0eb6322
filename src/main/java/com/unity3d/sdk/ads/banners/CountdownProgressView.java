/*
 * A frame layout with a thin horizontal progress bar along its bottom edge, which fills in yellow
 * over a countdown of mCheckTime seconds. Callers set the duration with setCheckTime before
 * calling startTimer. A ProgressTimer then advances the bar, sets finished and fires the reward
 * callback. clearTimer cancels a running timer, and detaching from the window calls it so no ticks
 * reach a detached view.
 */
package com.unity3d.sdk.ads.banners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ads5.InteractVideoListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CountdownProgressView extends FrameLayout {
    int mCheckTime;
    boolean finished = false;
    InteractVideoListener interactVideoListener;
    ProgressBar mProgressBar;
    private CountDownTimer mCountDownTimer;

    public CountdownProgressView(@NonNull Context context) {
        this(context, null);
    }

    public CountdownProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 3dp gives 3*2.75+0.5 = 8.75, which is
     * truncated to 8.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(context, 3f));
        layoutParams.gravity = Gravity.BOTTOM;
        // A ClipDrawable clipped from the start edge shows a share of the yellow fill that matches
        // the bar's progress level.
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(Color.YELLOW), Gravity.START, ClipDrawable.HORIZONTAL);
        mProgressBar.setProgressDrawable(clipDrawable);
        addView(mProgressBar, layoutParams);
    }

    public void clearTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public boolean getFinishState() {
        return finished;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTimer();
    }

    public void setCheckTime(int time) {
        mCheckTime = time;
        if (mProgressBar != null) {
            // The max is in milliseconds, so the elapsed-millisecond values from ProgressTimer map
            // straight onto it. For example, 5 seconds gives a max of 5000.
            mProgressBar.setMax((int) (1000L * time));
        }
    }

    public void setInteractVideoListener(InteractVideoListener listener) {
        this.interactVideoListener = listener;
    }

    public void startTimer() {
        // Reads mCheckTime at start, so setCheckTime must be called first. With the default of 0,
        // the CountDownTimer finishes as soon as it is started.
        final long millisInFuture = 1000L * mCheckTime;
        final long countDownInterval = 30L;
        mCountDownTimer = new ProgressTimer(this, millisInFuture, countDownInterval).start();
    }
}
