package ad.action;

import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * holds an object and the time it was created
 */
class TimedHolder<T> {
    @NonNull
    final T value;
    long createdAt;

    TimedHolder(@NonNull T value) {
        this.value = value;
        // Uptime clock, which stops in deep sleep; never compare it with wall-clock time.
        createdAt = SystemClock.uptimeMillis();
    }
}
