package com.unity3d.sdk.ads.banners;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.game.R;

import ads5.InteractVideoListener;

/**
 * Round reward countdown of {@link AdContainerView}: a {@link LoadingProgressBarView} ring with the seconds left in
 * its middle; at the end {@link RewardCountdownListener} marks it finished and reports the reward.
 */
public class CountdownProgressView2 extends FrameLayout {
    TextView countdownText;
    LoadingProgressBarView progressView;
    boolean finished = false;
    InteractVideoListener interactListener;

    public CountdownProgressView2(Context context) {
        super(context);
        progressView = new LoadingProgressBarView(context);
        progressView.setImageResource(R.drawable.mhc8);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdownText = new TextView(context);
        countdownText.setTextColor(Color.WHITE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        addView(countdownText, textParams);
        progressView.setTimeOutCallback(new RewardCountdownListener(this, context));
    }

    public void setCheckTime(int time) {
        progressView.setCheckTime(time);
        countdownText.setText(String.valueOf(time));
    }

    public void setInteractListener(InteractVideoListener listener) {
        this.interactListener = listener;
    }

    public void startTimer() {
        progressView.startTimer();
    }

    public void clearTimer() {
        progressView.clearTimer();
    }

    public boolean getFinishState() {
        return finished;
    }

    public void resetState() {
        finished = false;
    }
}
