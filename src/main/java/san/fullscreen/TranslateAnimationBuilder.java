/*
 * Fluent builder that slides a view group vertically from a start offset to its resting
 * translation over a set duration. Setters return the builder for chaining, and start runs the
 * animation once a target is set.
 */
package san.fullscreen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import san.layer.ConfigManager;

public class TranslateAnimationBuilder {

  ViewGroup target;
  private int startTranslationY;
  /**
   * No setter assigns this, so the slide ends at translation 0, the view's laid-out position.
   */
  private int endTranslationY;
  /**
   * One second unless setDuration is called.
   */
  private long duration = 1000;

  public TranslateAnimationBuilder setTarget(ViewGroup target) {
    this.target = target;
    return this;
  }

  public void start() {
    if (target == null) {
      return;
    }
    // The target is hidden and moved to the start offset before the delayed start, so it does not
    // show at its old position during the delay.
    target.setVisibility(View.INVISIBLE);
    target.setTranslationY(startTranslationY);

    ObjectAnimator objectAnimatorTranslationY =
            ObjectAnimator.ofFloat(target, "translationY",
                    startTranslationY, endTranslationY);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(objectAnimatorTranslationY);
    animatorSet.setDuration(duration);
    animatorSet.addListener(new TranslateAnimatorListener(this));
    animatorSet.setStartDelay(ConfigManager.getAnimationStartDelay());
    animatorSet.start();
  }

  public TranslateAnimationBuilder setStartTranslationY(int startTranslationY) {
    this.startTranslationY = startTranslationY;
    return this;
  }

  public TranslateAnimationBuilder setDuration(long duration) {
    this.duration = duration;
    return this;
  }
}
