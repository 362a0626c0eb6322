package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import ads3.TaskExecutor;

/**
 * Blurred snapshots of views.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Draws the laid-out view into a bitmap, blurs it in the background and hands the result to
     * the listener on the main thread. A view without size gives nothing.
     */
    public static void createBitmap(View view, BitmapUtils.ResultListener listener) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        TaskExecutor.getInstance().submit(new BitmapTask(bitmap, listener));
    }
}
