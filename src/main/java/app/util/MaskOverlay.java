package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class MaskOverlay {

    @SuppressLint("StaticFieldLeak")
    private static MaskOverlay instance = new MaskOverlay();
    View overlayView;

    private View createMaskLayout(Activity activity) {
        RelativeLayout maskLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskLayout.setLayoutParams(params);
        maskLayout.setBackgroundResource(R.mipmap.app_launcher_mask);
        return maskLayout;
    }

    public static MaskOverlay getInstance() {
        return instance;
    }

    public void showMask(Activity activity, ViewGroup parentView) {
        overlayView = createMaskLayout(activity);
        if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            parentView.addView(overlayView, params);
        } else if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parentView.addView(overlayView, params);
        } else {
            parentView.addView(overlayView);
        }
    }

    public void hideMask() {
        if (overlayView != null && overlayView.getParent() != null) {
            overlayView.animate()
                    .alpha(0f)
                    .setDuration(500L)
                    .setListener(new ViewRemovalListener(this))
                    .start();
        }
    }
}
