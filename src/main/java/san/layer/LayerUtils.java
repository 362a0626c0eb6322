package san.layer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.util2.AppContextHolder;

/** Small UI helpers of the ad layer. */
public class LayerUtils {

    /** Shows a toast (duration Toast.LENGTH_SHORT or LENGTH_LONG) on the main thread. */
    public static void showMessage(final String message, final int duration) {
        final Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
    }
}
