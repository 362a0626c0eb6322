/*
 * Countdown for a CountdownProgressView. Each tick sets its bar to the elapsed milliseconds.
 * Finishing marks the view finished, fills the bar to mCheckTime*1000 and reports the reward
 * through the view's listener.
 */
package com.unity3d.sdk.ads.banners;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {
    final CountdownProgressView countdownProgressView;

    ProgressTimer(CountdownProgressView countdownProgressView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownProgressView = countdownProgressView;
    }

    @Override
    public void onFinish() {
        // CloseButtonListener reads this flag through getFinishState and closes instead of showing
        // the exit dialog once it is set.
        countdownProgressView.finished = true;
        // Ticks stop before reaching zero, so the last tick leaves the bar slightly short. This
        // line sets it to exactly the max that setCheckTime set.
        countdownProgressView.mProgressBar.setProgress((int) (countdownProgressView.mCheckTime * 1000L));
        cancel();
        if (countdownProgressView.interactVideoListener != null) {
            countdownProgressView.interactVideoListener.onAdRewarded();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countdownProgressView.mProgressBar != null) {
            // With mCheckTime 5 and 1200 ms left, progress is 3800 out of 5000.
            int progress = (int) (countdownProgressView.mCheckTime * 1000L - millisUntilFinished);
            countdownProgressView.mProgressBar.setProgress(progress);
        }
    }
}
