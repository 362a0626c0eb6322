package analytics2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConnectHandler extends Handler {
    final ReporterBase reporter;

    ConnectHandler(ReporterBase reporter, Looper looper) {
        super(looper);
        this.reporter = reporter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                reporter.flush();
                break;
            default:
                break;
        }
    }
}
