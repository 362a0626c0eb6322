/*
 * Countdown for a BannerAdView that advances its progress bar by elapsed milliseconds. On finish
 * it fills the bar, sets the timer text to a decoded string, marks the view finished and calls
 * onReward.
 */
package com.unity3d.sdk.ads.banners;

import android.os.CountDownTimer;

class ProgressCountdownTimer extends CountDownTimer {
    final BannerAdView bannerAdView;

    ProgressCountdownTimer(BannerAdView bannerAdView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.bannerAdView = bannerAdView;
    }

    @Override
    public void onFinish() {

        if (bannerAdView.timerText != null) {
            bannerAdView.timerText.setText(Strings.StringDecoder.e(new byte[]{}, ""));
        }

        if (bannerAdView.progressBar != null) {
            bannerAdView.progressBar.setProgress(bannerAdView.progressBar.getMax());
        }
        // CloseClickListener checks this flag before it lets the banner close.
        bannerAdView.finished = true;
        bannerAdView.onReward();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is measured against unitId.duration in seconds. For example, a duration of 10
        // with 4000 ms left gives 6000.
        int progress = (int) (bannerAdView.unitId.duration * 1000L - millisUntilFinished);
        if (bannerAdView.progressBar != null) {
            bannerAdView.progressBar.setProgress(progress);
        }
    }
}
