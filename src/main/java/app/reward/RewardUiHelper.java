/*
 * Static helpers that drive the reward display of a RewardActivity according to its mode.
 * startRewardFlow picks the path: mode 2 shows a remaining-rewards counter changed through
 * updateRewardCount. Mode 1 runs a one-second countdown through scheduleTick and tickCountdown,
 * and that countdown keeps its state in the countdown text itself. Any other mode enables the skip
 * button immediately. Each path sets countdownDone and links the skip button to closeAd when it
 * finishes, and all of them change views directly, so call them on the UI thread.
 */
package app.reward;

import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.appluck.R_2;

/** UI helper driving the countdown and reward counter of reward activities. */
public final class RewardUiHelper {

    public static void startRewardFlow(RewardActivity activity) {
        if (activity.mode == 2) {
            // A delta of 0 only displays the starting count; for example, times 3 from the intent
            // shows the text for 3.
            updateRewardCount(activity, 0);
        } else if (activity.mode == 1) {
            // Starts from 11; the countdown becomes visible when it reaches 10.
            activity.countdownText.setText("11");
            activity.countdownText.setVisibility(View.GONE);
            activity.rewardLayout.setVisibility(View.GONE);
            scheduleTick(activity);
        } else {
            activity.countdownDone = true;
            activity.countdownText.setVisibility(View.GONE);
            activity.skipButton.setVisibility(View.VISIBLE);
            activity.skipButton.setOnClickListener(v -> activity.closeAd());
        }
    }

    public static void tickCountdown(RewardActivity activity) {
        // The current value is parsed from the displayed text, so "11" gives 10; text that is not
        // an integer throws NumberFormatException.
        int remaining = Integer.valueOf(activity.countdownText.getText().toString()) - 1;
        // Starting from 11, the countdown reaches 0 after eleven ticks, about 11 seconds.
        if (remaining == 0) {
            activity.countdownDone = true;
            activity.countdownText.setVisibility(View.GONE);
            // Applies the visibility last requested through suspendControls or resumeControls.
            if (activity.controlsVisible) {
                activity.rewardLayout.setVisibility(View.VISIBLE);
                activity.skipButton.setVisibility(View.VISIBLE);
            } else {
                activity.rewardLayout.setVisibility(View.GONE);
                activity.skipButton.setVisibility(View.GONE);
            }
            activity.skipButton.setOnClickListener(v -> activity.closeAd());
        } else {
            activity.countdownDone = false;
            activity.countdownText.setText(remaining + "");
            // The value reaches 10 after the first tick; the countdown then appears with 8 dp
            // horizontal padding while keeping its top and bottom padding.
            if (remaining == 10) {
                activity.rewardLayout.setVisibility(View.VISIBLE);
                activity.countdownText.setVisibility(View.VISIBLE);
                int top = activity.countdownText.getPaddingTop();
                int bottom = activity.countdownText.getPaddingBottom();
                // Converts dp to pixels with rounding; density 2.0 gives 16 px.
                int hp = (int) (8 * activity.getResources().getDisplayMetrics().density + 0.5f);
                activity.countdownText.setPadding(hp, top, hp, bottom);
            }
            // Each tick schedules the next one, so the chain stops only when the value reaches 0.
            scheduleTick(activity);
        }
    }

    public static void updateRewardCount(RewardActivity activity, int delta) {
        // Has no effect outside mode 2.
        if (activity.mode != 2) return;
        activity.rewardCount += delta;
        // Only the step that lands exactly on 0 plays the slide-out and links the skip button; a
        // count below 0 only sets countdownDone.
        if (activity.rewardCount <= 0) {
            activity.countdownDone = true;
            if (activity.rewardCount == 0) {
                int dp21 = (int) (21 * activity.getResources().getDisplayMetrics().density + 0.5f);

                // Slides the layout left by its own width plus 21 dp so it leaves the view
                // completely. Example: width 300 px at density 2 moves it to -342 px.
                TranslateAnimation anim = new TranslateAnimation(0, activity.rewardLayout.getWidth() * -1 - dp21, 0, 0);
                anim.setDuration(1200);
                anim.setFillEnabled(true);
                anim.setFillAfter(false);
                anim.setRepeatCount(0);
                anim.setRepeatMode(2);
                // Because fillAfter is false, this listener hides the views when the animation
                // ends.
                anim.setAnimationListener(new RewardAnimationListener(activity));

                activity.rewardLayout.startAnimation(anim);
                activity.skipButton.setOnClickListener(v -> activity.closeAd());
            }
        } else {
            // Fills the reward_text format string with the number of rewards still to earn.
            String msg = String.format(activity.getText(R_2.string.reward_text).toString(), activity.rewardCount);
            activity.countdownText.setText(msg);
            activity.iconView.setVisibility(View.VISIBLE);
            activity.countdownText.setVisibility(View.VISIBLE);
            activity.rewardLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void scheduleTick(RewardActivity activity) {
        // A Handler built this way is tied to the calling thread's Looper, so the tick runs on
        // that thread one second later.
        new Handler().postDelayed(() -> tickCountdown(activity), 1000);
    }
}
