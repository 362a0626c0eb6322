package ads.bridge;

import com.unity3d.sdk.core.AppSession;

import java.util.Map;

import app.util.Analytics;

/** An event of the game with its parameters. */
class TrackEventTask implements Runnable {
    final String eventName;
    final Map<String, String> params;

    TrackEventTask(String eventName, Map<String, String> params) {
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        Analytics.logEvent(AppSession.getContext(), eventName, params);
    }
}
