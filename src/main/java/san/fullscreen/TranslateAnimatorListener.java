package san.fullscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Shows the target, hidden during the start delay, once its slide starts. */
class TranslateAnimatorListener extends AnimatorListenerAdapter {

    final TranslateAnimationBuilder builder;

    TranslateAnimatorListener(TranslateAnimationBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        builder.target.setVisibility(View.VISIBLE);
    }
}
