/*
 * Blurs a bitmap in execute and hands the stored result to the listener in onResult. If onResult
 * runs before execute, the listener receives null.
 */
package app.util2;

import ads3.BackgroundTask;
import android.graphics.Bitmap;

class BitmapTask extends BackgroundTask.HandlerTask {
    final Bitmap bitmap;
    final BitmapUtils.ResultListener listener;
    private Bitmap result = null;

    BitmapTask(Bitmap bitmap, BitmapUtils.ResultListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // Both blur arguments are fixed at 5.
        this.result = BitmapUtils.blur(this.bitmap, 5, 5);
    }

    @Override
    public void onResult() {
        BitmapUtils.ResultListener resultListener = this.listener;
        // With no listener, the blurred bitmap is dropped.
        if (resultListener == null) {
            return;
        }
        resultListener.onBlurred(this.result);
    }
}
