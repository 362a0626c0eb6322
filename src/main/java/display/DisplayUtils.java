package display;

import android.content.Context;

/** Screen unit conversions. */
public class DisplayUtils {

    /** dp to whole pixels (rounded) at the context's screen density. */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
