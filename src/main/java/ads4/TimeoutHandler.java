package ads4;

import ads3.AdError2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper it is given, the main looper from BaseAd, and turns the delayed timeout
 * message into a load error.
 */
class TimeoutHandler extends Handler {
    final BaseAd baseAd;

    TimeoutHandler(BaseAd ad, Looper looper) {
        super(looper);
        baseAd = ad;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;
        // 7 must equal BaseAd.MSG_TIMEOUT; any other code is ignored.
        switch (msg.what) {
            // load timeout message posted by BaseAd.load
            case 7:
                baseAd.onAdLoadError(AdError2.TIMEOUT_ERROR);
                break;

            default: break;
        }
    }
}
