package analytics2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkHandler extends Handler {
    final EventReporter eventReporter;

    WorkHandler(EventReporter eventReporter, Looper looper) {
        super(looper);
        this.eventReporter = eventReporter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            eventReporter.flush();
        }
    }
}
