package san.textprogress;

import ad.request.AdData;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The CTA button of the full-screen video views: the text progress bar under the name those
 * views use (bindAd = setClickCallback, destroy = release).
 */
public class TextProgressButton extends TextProgressBar {

    public TextProgressButton(Context context) {
        super(context);
    }

    public TextProgressButton(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TextProgressButton(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void bindAd(AdData adData, ClickCallback clickCallback) {
        setClickCallback(adData, clickCallback);
    }

    public void destroy() {
        release();
    }
}
