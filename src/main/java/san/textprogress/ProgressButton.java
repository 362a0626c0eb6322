package san.textprogress;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The CTA button of the native banner: the text progress bar under the name the banner uses.
 */
public class ProgressButton extends TextProgressBar {

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /** A click made by the code (the banner's tap on its other views) goes the button's way. */
    public void handleClick() {
        performClick();
    }
}
