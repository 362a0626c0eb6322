package app.util2;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
