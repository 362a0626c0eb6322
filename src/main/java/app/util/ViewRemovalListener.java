/*
 * Animator listener that detaches a MaskOverlay's overlayView from its parent ViewGroup when an
 * animation ends; start, cancel and repeat do nothing.
 */
package app.util;

import android.animation.Animator;
import android.view.ViewGroup;

class ViewRemovalListener implements Animator.AnimatorListener {
    final MaskOverlay maskOverlay;

    ViewRemovalListener(MaskOverlay ad) {
        maskOverlay = ad;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The null checks make this a no-op when the view is already detached or was never
        // attached, so a second end event is harmless.
        if (maskOverlay.overlayView != null && maskOverlay.overlayView.getParent() != null) {
            ((ViewGroup) (maskOverlay.overlayView.getParent())).removeView(maskOverlay.overlayView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
