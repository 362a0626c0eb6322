/*
 * Plain Handler that delivers posted work on the supplied Looper.
 */
package ads3;

import android.os.Handler;
import android.os.Looper;

class LooperHandler extends Handler {
    LooperHandler(TaskExecutor executor, Looper looper) {
        super(looper);
    }
}
