/*
 * Runnable that forwards an event name, a raw parameter map and a retry count, as given, to
 * Analytics.logTiming along with the application context.
 */
package ads.bridge;

import com.unity3d.sdk.core.AppSession;
import app.util.Analytics;

import java.util.Map;

class ReportEventTask implements Runnable {
    final String eventName;
    final Map params;
    final int retryCount;

    ReportEventTask(String eventName, Map params, int retryCount) {
        this.eventName = eventName;
        this.params = params;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        Analytics.logTiming(AppSession.getContext(), eventName, params, retryCount);
    }
}
