/*
 * Hides the reward layout, icon and countdown text of a RewardActivity when the slide-out
 * animation started by RewardUiHelper.updateRewardCount ends.
 */
package app.reward;

import android.view.View;
import android.view.animation.Animation;

public final class RewardAnimationListener implements Animation.AnimationListener {
   public final RewardActivity activity;

   public RewardAnimationListener(RewardActivity activity) {
      this.activity = activity;

   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      // The animation has fillAfter set to false, so the layout would snap back in place; clearing
      // the animation and then setting GONE keeps it out of view.
      this.activity.rewardLayout.clearAnimation();
      this.activity.rewardLayout.setVisibility(View.GONE);
      this.activity.iconView.setVisibility(View.GONE);
      this.activity.countdownText.setVisibility(View.GONE);
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
