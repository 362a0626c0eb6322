package analytics2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FlushMessageHandler extends Handler {
    final EventUploader uploader;

    FlushMessageHandler(EventUploader uploader, Looper looper) {
        super(looper);
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            this.uploader.flush();
        }

    }
}
