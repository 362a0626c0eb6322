package ad.action;

import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * holds an object and the time it was created
 */
class TimedHolder<T> {
    @NonNull
    final T item;
    long time;

    TimedHolder(@NonNull T value) {
        this.item = value;
        // Uptime clock, which stops in deep sleep; never compare it with wall-clock time.
        time = SystemClock.uptimeMillis();
    }
}
