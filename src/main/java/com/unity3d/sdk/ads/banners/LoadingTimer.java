/*
 * Drives a LoadingProgressBarView's countdown. Each tick sets the view's elapsed fraction, redraws
 * it and reports the whole seconds left to the view's callback. Finishing forces the fraction to 1
 * before notifying the callback.
 */
package com.unity3d.sdk.ads.banners;

import android.os.CountDownTimer;

class LoadingTimer extends CountDownTimer {
    final LoadingProgressBarView progressBarView;

    LoadingTimer(LoadingProgressBarView progressBarView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.progressBarView = progressBarView;
    }

    @Override
    public void onFinish() {
        progressBarView.mRatio = 1.0f;
        progressBarView.invalidate();
        cancel();
        if (progressBarView.interactiveTimeOutListener != null) {
            progressBarView.interactiveTimeOutListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time over total time. With mCheckTime 4 and 1000 ms left, (4000-1000)/4000 =
        // 0.75.
        progressBarView.mRatio = ((((1000L * progressBarView.mCheckTime) - millisUntilFinished)) * 1.0f) / (1000L * progressBarView.mCheckTime);
        progressBarView.invalidate();
        if (progressBarView.interactiveTimeOutListener != null) {
            // Integer division rounds down, so 2999 ms left is reported as 2.
            progressBarView.interactiveTimeOutListener.onTick((int) (millisUntilFinished / 1000));
        }
    }
}
