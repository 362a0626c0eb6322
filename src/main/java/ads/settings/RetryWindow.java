package ads.settings;

import app.util2.AppStorage;

import android.content.Context;

/**
 * Retry cycle; 1) success retry interval;
 *             2) fail retry interval.
 */
public class RetryWindow {

    private String key;
    private long successWindow;
    private long failWindow;
    private Context context;

    protected RetryWindow(Context context, String action, long successWindow, long failWindow) {
        super();
        this.context = context;
        this.key = action;
        this.successWindow = successWindow;
        this.failWindow = failWindow;
    }

    public static RetryWindow create(Context context, String key, long successWindow, long failWindow) {
        return new RetryWindow(context, key, successWindow, failWindow);
    }

    /**
     * Whichever outcome was recorded more recently picks the window: after a success wait
     * successWindow, after a failure wait failWindow. With nothing recorded both times are 0 and
     * tie, so the failure window applies.
     */
    public boolean shouldRetry() {

        String keySuc = "RB_" + this.key + ".SUCC";
        String keyFail = "RB_" + this.key + ".FAIL";
        // the last success timestamp
        long sucLastTs = (new AppStorage(context)).getLong(keySuc, 0);
        // the last failed timestamp
        long failLastTs = (new AppStorage(context)).getLong(keyFail, 0);
        // the current time
        long now = System.currentTimeMillis();
        // checks whether the last recorded result was a success
        long passedFromSuc = now - sucLastTs;
        long passedFromFail = now - failLastTs;
        boolean enterNewCycle = passedFromSuc < passedFromFail;
        // Example: success 1000 ms ago, failure 5000 ms ago, successWindow 3600000: success path,
        // 1000 > 3600000 is false, so no retry.
        return enterNewCycle ? passedFromSuc > this.successWindow : passedFromFail > this.failWindow;
    }

    public void recordResult(boolean isSuccess) {
        // record time point for success or failure
        String key = "RB_" + this.key + (isSuccess ? ".SUCC" : ".FAIL");
        (new AppStorage(context)).putLong(key, System.currentTimeMillis());
    }
}
