package analytics2;

import android.os.Looper;

/** The name EventReporter gives its worker Handler (flushes on message 1). */
class WorkerHandler extends WorkHandler {

    WorkerHandler(EventReporter eventReporter, Looper looper) {
        super(eventReporter, looper);
    }
}
