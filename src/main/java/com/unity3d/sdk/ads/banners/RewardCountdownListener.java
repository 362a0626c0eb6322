/*
 * CountdownCallback for a CountdownProgressView2 that shows the seconds left in its countdown
 * text. At the end it hides that text, swaps in a finished image, marks the view finished and
 * reports the reward to its listener if one is set.
 */
package com.unity3d.sdk.ads.banners;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.game.R;

class RewardCountdownListener implements CountdownCallback {
    final CountdownProgressView2 progressView2;
    final Context context;

    RewardCountdownListener(CountdownProgressView2 progressView2, Context context) {
        this.progressView2 = progressView2;
        this.context = context;
    }

    @Override
    public void onTick(int currentTime) {
        // The value is shown exactly as received, with no formatting or padding.
        progressView2.countdownText.setText(String.valueOf(currentTime));
    }

    @Override
    public void onFinish() {
        progressView2.finished = true;
        progressView2.countdownText.setVisibility(View.GONE);
        progressView2.progressView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.o7rn));
        if (progressView2.interactListener != null) {
            progressView2.interactListener.onAdRewarded();
        }
    }
}
