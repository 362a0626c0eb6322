package images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Close-button art of the ad views: placeholder art, one solid round shape each, the pressed one
 * lighter than the normal one.
 */
public enum CloseButtonImage {
    INTERSTITIAL_CLOSE_BUTTON_NORMAL(0xCC333333),
    INTERSTITIAL_CLOSE_BUTTON_PRESSED(0xCC888888);

    private final int color;

    CloseButtonImage(int color) {
        this.color = color;
    }

    public Drawable createDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
